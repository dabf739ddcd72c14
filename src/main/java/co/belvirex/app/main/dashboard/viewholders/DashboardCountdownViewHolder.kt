/*
 * Shows a countdown block by observing the days, hours, minutes and seconds LiveData of a
 * CountdownTimerData and writing each value with its pluralized unit label. The holder is its own
 * LifecycleOwner: onAppear moves it to STARTED so the observers receive values, and onDisappear
 * destroys it, which detaches them. Binding sets the title and observes the block's timer data,
 * while onAppear re-observes whatever data was stored last.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import co.belvirex.app.main.R
import co.belvirex.app.R as AppR
import co.belvirex.app.main.databinding.ItemDashboardCountdownTimerBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.pokos.CountdownTimerData

class DashboardCountdownViewHolder(parent: ViewGroup) :
    BlockViewHolder(parent, R.layout.item_dashboard_countdown_timer), LifecycleOwner {

    private val binding = ItemDashboardCountdownTimerBinding.bind(itemView)
    private val resources = itemView.context.resources
    private var countdownTimerData: CountdownTimerData? = null

    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun onAppear() {
        // LiveData observers only receive values once their owner is at least STARTED, so the
        // holder stays silent until onAppear.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        updateView(countdownTimerData)
    }

    fun onDisappear() {
        // At DESTROYED, LiveData removes every observer registered with this owner, so hidden rows
        // stop updating their text.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun onBlockChange(block: SettingsBlock) {
        binding.textViewTitle.text = block.title.orEmpty()
        block.countdownTimerData?.let {
            updateView(it)
        }
    }

    private fun getFormattedTime(time: Long?) =
        itemView.context.getString(AppR.string.common_countdown_timer_number_format).format(time)

    private fun updateView(data: CountdownTimerData?) {
        // Stored so onAppear can observe the same data again after the row comes back into view.
        countdownTimerData = data
        // Each unit gets its own observer that sets the number and its plural label; the count
        // passed to getQuantityString picks the form, so 1 selects the singular and 5 the plural.
        data?.seconds?.observe(this) {
            binding.secondsNumberTextView.text = getFormattedTime(it)
            binding.secondTextView.text =
                resources.getQuantityString(AppR.plurals.common_plurals_second, it.toInt())
        }
        countdownTimerData?.minutes?.observe(this) {
            binding.minutesNumberTextView.text = getFormattedTime(it)
            binding.minuteTextView.text =
                resources.getQuantityString(AppR.plurals.common_plurals_minute, it.toInt())
        }
        countdownTimerData?.hours?.observe(this) {
            binding.hoursNumberTextView.text = getFormattedTime(it)
            binding.hourTextView.text =
                resources.getQuantityString(AppR.plurals.common_plurals_hour, it.toInt())
        }
        countdownTimerData?.days?.observe(this) {
            binding.daysNumberTextView.text = getFormattedTime(it)
            binding.dayTextView.text =
                resources.getQuantityString(AppR.plurals.common_plurals_day, it.toInt())
        }
    }
}
