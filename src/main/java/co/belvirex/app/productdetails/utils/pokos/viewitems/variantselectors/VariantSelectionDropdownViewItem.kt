/*
 * Wraps a list of dropdown-style product options as one page block, whose view type is fixed to
 * the VARIANT_DROPDOWN entry's value.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem

/**
 * The view type is given to the base constructor, so every instance of this class reports the same
 * type.
 */
data class VariantSelectionDropdownViewItem(
    val productOptions: List<ProductOptionDropdownViewItem>
) : PDPBlockViewItem(PDPViewType.VARIANT_DROPDOWN.value)
