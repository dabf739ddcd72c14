/*
 * Holds an option value's name and its selected and purchasable flags, which go up to
 * ProductOptionValueViewItem, plus a nullable image URL.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue

data class ProductOptionValueDropdownViewItem(override val name: String, override val isSelected: Boolean, override val isAvailableForPurchase: Boolean, val imageUrl: String?) : ProductOptionValueViewItem(name, isSelected, isAvailableForPurchase)
