/*
 * Shows one option value as a card that can be tapped. bind stores the value and two callbacks in
 * fields, then styles the card for availability and selection. The click listener is set once in
 * init and reads those fields at click time. Because of that it always acts on the value from the
 * latest bind, even after the holder is recycled.
 */
package co.belvirex.app.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.asColor
import co.belvirex.app.utils.extensions.getCompatColor
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setTextResourceColor
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionValueViewItem
import co.belvirex.commonui.databinding.ItemProductOptionBinding

class ProductOptionValueViewHolder(
    parent: ViewGroup,
    view: View = parent.inflate(R.layout.item_product_option, false)
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemProductOptionBinding.bind(view)

    /**
     * Null until the first bind, so a tap before then does nothing.
     */
    private var productOptionValue: QuickOpenProductOptionValueViewItem? = null

    private var selectionCallback: ((QuickOpenProductOptionValueViewItem) -> Unit)? = null
    private var unavailableSelectionCallback: ((QuickOpenProductOptionValueViewItem) -> Unit)? =
        null

    init {
        // The order of the checks matters. A tap on an already selected value is ignored. An
        // available value goes to selectionCallback, and any other value goes to
        // unavailableSelectionCallback.
        itemView.setSafeOnClickListener {
            productOptionValue?.let {
                when {
                    it.isSelected -> Unit
                    it.isAvailableForPurchase -> selectionCallback?.invoke(it)
                    else -> unavailableSelectionCallback?.invoke(it)
                }
            }
        }
    }

    fun bind(
        productOptionValue: QuickOpenProductOptionValueViewItem,
        selectionCallback: (QuickOpenProductOptionValueViewItem) -> Unit,
        unavailableSelectionCallback: (QuickOpenProductOptionValueViewItem) -> Unit
    ) {

        // These must be stored before styling, because the listener in init reads them rather than
        // the bind parameters.
        this.productOptionValue = productOptionValue
        this.selectionCallback = selectionCallback
        this.unavailableSelectionCallback = unavailableSelectionCallback

        binding.filterTitle.text = productOptionValue.name

        setAvailableOptions(productOption = productOptionValue)

        setSelectedOptionValue(productOptionValue)
    }

    private fun setAvailableOptions(productOption: QuickOpenProductOptionValueViewItem) {
        binding.unavailableOptionView.setVisible(!productOption.isAvailableForPurchase)
    }

    private fun setSelectedOptionValue(productOptionValue: QuickOpenProductOptionValueViewItem) {
        if (productOptionValue.isSelected) {
            // Selected styling applies only when the merchant accent resolves to a colour.
            // Otherwise none of the three calls below runs.
            BelvirexConfiguration.merchantThemeAccent?.asColor?.let {
                binding.cardView.setStrokeColor(it)
                binding.cardView.setCardBackgroundColor(itemView.context.getCompatColor(R.color.white))
                binding.filterTitle.setTextColor(it)
            }
        } else {
            // Stroke and background share one colour, so an unselected card shows no visible
            // outline.
            binding.cardView.setStrokeColor(itemView.context.getCompatColor(R.color.wild_sand))
            binding.cardView.setCardBackgroundColor(itemView.context.getCompatColor(R.color.wild_sand))
            binding.filterTitle.setTextResourceColor(R.color.price_gray)
        }
    }
}
