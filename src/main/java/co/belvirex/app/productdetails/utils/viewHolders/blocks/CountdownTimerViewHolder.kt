package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.graphics.Typeface
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockCountdownTimerBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.customviews.PDPCountdownUnitView
import co.belvirex.app.productdetails.utils.pokos.viewitems.CountdownTimerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible

class CountdownTimerViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener,
    private val lifecycleOwner: LifecycleOwner
) : PDPBlockViewHolder(parent, R.layout.item_block_countdown_timer)  {

    private val binding = ItemBlockCountdownTimerBinding.bind(itemView)

    /** Removes the observers this holder added for the block it showed last. */
    private val boundObservers = mutableListOf<() -> Unit>()

    override fun onItemChanged(block: PDPBlockViewItem) {
        // Items of any other block type are ignored, leaving the views as the previous bind set
        // them.
        if (block !is CountdownTimerViewItem) return

        setupHeadline(block)
        setupTimer(block)
    }

    private fun setupHeadline(block: CountdownTimerViewItem) = with(binding) {
        val headlineTextView = headlineTextView
        // A null, empty or whitespace-only headline hides the view instead of showing a blank
        // line.
        if (block.headline.isNullOrBlank()) {
            headlineTextView.gone()
        } else {
            headlineTextView.visible()
            headlineTextView.text = block.headline
            headlineTextView.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
        }
    }

    private fun setupTimer(block: CountdownTimerViewItem) = with(binding) {
        // With a missing or unparsable color the card keeps whatever background it already has.
        val backgroundColor = block.timerBackgroundColor?.getAsColor()
        if (backgroundColor != null) {
            countdownTimerCardView.setCardBackgroundColor(backgroundColor)
        }

        setupCountdownTimerLiveData(block)
    }

    /**
     * Each unit view follows its own LiveData, so one unit changing redraws only that view. With
     * null timer data nothing is observed and the views keep earlier values. The observers of an
     * earlier bind are removed first, so each holder follows one block once.
     */
    private fun setupCountdownTimerLiveData(block: CountdownTimerViewItem) {
        boundObservers.forEach { it() }
        boundObservers.clear()
        setupUnitObserver(block.countdownTimerData?.seconds, binding.secondsView, co.belvirex.app.R.plurals.common_plurals_second)
        setupUnitObserver(block.countdownTimerData?.minutes, binding.minutesView, co.belvirex.app.R.plurals.common_plurals_minute)
        setupUnitObserver(block.countdownTimerData?.hours, binding.hoursView, co.belvirex.app.R.plurals.common_plurals_hour)
        setupUnitObserver(block.countdownTimerData?.days, binding.daysView, co.belvirex.app.R.plurals.common_plurals_day)

        // Only a true value notifies the listener; false emissions are ignored.
        observeWhileBound(block.countdownTimerData?.hasFinished) {
            if (it) listener.onCountdownTimerFinished()
        }
    }

    /**
     * Observers are tied to the given lifecycle owner, not to this holder, so they stay attached
     * while the owner lives, until the holder is bound again.
     */
    private fun setupUnitObserver(liveData: MutableLiveData<Long>?, pdpCountdownUnitView: PDPCountdownUnitView, res: Int) {
        observeWhileBound(liveData) {
            pdpCountdownUnitView.bind(it, res)
        }
    }

    private fun <T> observeWhileBound(liveData: LiveData<T>?, observer: Observer<T>) {
        if (liveData == null) return
        liveData.observe(lifecycleOwner, observer)
        boundObservers += { liveData.removeObserver(observer) }
    }
}
