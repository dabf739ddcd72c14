/*
 * Describes one product option shown as a dropdown: its name, type, and dropdown-specific values,
 * plus whether a click opens a modal.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption

import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueDropdownViewItem

/**
 * Only name and productOptionType go to the base constructor; values is supplied solely through
 * its override, narrowed to dropdown value items.
 */
data class ProductOptionDropdownViewItem(
    override val name: String,
    override val productOptionType: ProductOptionType,
    override val values: List<ProductOptionValueDropdownViewItem>,
    val showDropdownModalOnClick: Boolean
) : ProductOptionViewItem(
    name,
    productOptionType
)
