/*
 * Binds one product option to an inline pill selector and turns pill taps into calls on a
 * PDPStateListener. The holder registers itself as the selector's listener once, at construction.
 * bind stores the current view item and redraws the title, divider and pills. The click handler
 * later reads that stored item to decide which listener call to make. Both bind and the click
 * handler use adapterPosition as the option's row position.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemInlineProductOptionBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.utils.viewholders.BaseViewHolder
import co.belvirex.commonui.listeners.InlineSelectorPillListener
import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem

class InlineProductOptionViewHolder(
    parent: ViewGroup,
    var listener: PDPStateListener?,
) : BaseViewHolder(parent, R.layout.item_inline_product_option), InlineSelectorPillListener {

    // ----------------------------------------------------------------
    // region properties
    // ----------------------------------------------------------------

    private val binding = ItemInlineProductOptionBinding.bind(itemView)

    /**
     * Kept from the last bind so onInlineSelectorPillClicked can route by option type; it is null
     * until bind is first called.
     */
    private var productOptionViewItem: ProductOptionInlineViewItem? = null

    // ----------------------------------------------------------------
    // endregion properties
    // ----------------------------------------------------------------
    
    // ----------------------------------------------------------------
    // region init
    // ----------------------------------------------------------------
    
    init {
        // Registered once here rather than in bind, so a recycled holder keeps a single pill
        // listener across rebinds.
        binding.inlineProductOption.init(this, emptyViewAsGap = true)
    }
    
    // ----------------------------------------------------------------
    // endregion init
    // ----------------------------------------------------------------

    // ----------------------------------------------------------------
    // region public functions
    // ----------------------------------------------------------------
    
    fun bind(productOptionViewItem: ProductOptionInlineViewItem) {
        this.productOptionViewItem = productOptionViewItem

        with(binding.inlineProductOption) {
            title = productOptionViewItem.name
            // The row at adapter position 0 shows no divider; every later row shows one.
            setDividerVisibility(adapterPosition > 0)
            // Pills are built in the order of values, and each carries its value's selection,
            // availability and color.
            setPills(productOptionViewItem.values.map { optionValue ->
                InlineSelectorPillViewItem(
                    name = optionValue.name,
                    isSelected = optionValue.isSelected,
                    isAvailable = optionValue.isAvailableForPurchase,
                    selectedColor = optionValue.colorInt,
                )
            })
        }
    }
    
    // ----------------------------------------------------------------
    // endregion public functions
    // ----------------------------------------------------------------

    // ----------------------------------------------------------------
    // region functions
    // ----------------------------------------------------------------
    // region InlineSelectorPillListener
    // ----------------------------------------------------------------
    
    override fun onInlineSelectorPillClicked(pillText: String, index: Int) {
        // A sister product gets only the pill index. A colored product gets both the row and pill
        // positions. Any other type, or a null item before the first bind, becomes a
        // ProductOptionValueSelected state change; for example, tapping pill 2 in the row at
        // position 1 sends ProductOptionValueSelected(1, 2). A null listener makes every tap a
        // no-op.
        when (productOptionViewItem?.productOptionType) {
            ProductOptionType.SISTER_PRODUCT -> listener?.openSisterProduct(index)
            ProductOptionType.COLORED_PRODUCT -> listener?.openColoredProduct(
                productOptionPosition = adapterPosition,
                productOptionValuePosition = index
            )
            else -> listener?.onStateChanged(
                action = PDPAction.ProductOptionValueSelected(
                    productOptionPosition = adapterPosition,
                    productOptionValuePosition = index
                )
            )
        }
    }
    
    // ----------------------------------------------------------------
    // endregion InlineSelectorPillListener
    // ----------------------------------------------------------------
    // endregion functions
    // ----------------------------------------------------------------
}
