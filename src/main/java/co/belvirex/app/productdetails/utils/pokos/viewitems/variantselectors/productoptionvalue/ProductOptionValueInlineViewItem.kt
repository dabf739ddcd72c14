/*
 * Holds an option value's name and its selected and purchasable flags, which go up to
 * ProductOptionValueViewItem, plus a colour as an Int.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue

data class ProductOptionValueInlineViewItem(override val name: String, override val isSelected: Boolean, override val isAvailableForPurchase: Boolean, val colorInt: Int) : ProductOptionValueViewItem(name, isSelected, isAvailableForPurchase)
