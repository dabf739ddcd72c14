/*
 * Wraps a list of inline-style product options as one page block, whose view type is fixed to the
 * VARIANT_INLINE entry's value.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem

/**
 * Callers may omit isSisterProducts, which then stays false; it is part of data-class equality
 * like the option list.
 */
data class VariantSelectionInlineViewItem(
    val productOptions: List<ProductOptionInlineViewItem>,
    val isSisterProducts: Boolean = false
) : PDPBlockViewItem(PDPViewType.VARIANT_INLINE.value)
