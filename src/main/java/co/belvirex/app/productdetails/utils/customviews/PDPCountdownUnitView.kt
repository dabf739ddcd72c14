/*
 * Shows one countdown unit as a formatted number plus its label, both in a condensed sans-serif
 * face applied once at construction. bind formats the number through a shared string resource and
 * picks the label's plural form from the same value.
 */
package co.belvirex.app.productdetails.utils.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import co.belvirex.app.R
import co.belvirex.app.productdetails.databinding.ViewPdpCountdownUnitBinding

class PDPCountdownUnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: ViewPdpCountdownUnitBinding =
        ViewPdpCountdownUnitBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        Typeface.create("sans-serif-condensed", Typeface.NORMAL).apply {
            binding.unitTextView.typeface = this
            binding.unitNumberTextView.typeface = this
        }

    }

    // Public methods for changing appearance/content
    fun bind(unitNumber: Long, unitTextRes: Int) {
        // Handle the number and text
        binding.unitNumberTextView.text =
            getFormattedTime(unitNumber)
        // The count chooses the plural form, so in English 1 gives the singular label and 0 or 5
        // give the plural.
        binding.unitTextView.text = context.resources.getQuantityString(unitTextRes, unitNumber.toInt())
    }

    /**
     * The number's layout, such as padding, comes from the resource string, with time as its only
     * argument.
     */
    private fun getFormattedTime(time: Long): String {
        val formatString =
            context.getString(R.string.common_countdown_timer_number_format)
        return String.format(formatString, time)
    }


}
