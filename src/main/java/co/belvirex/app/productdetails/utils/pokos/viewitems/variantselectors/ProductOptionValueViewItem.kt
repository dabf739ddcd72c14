/*
 * Holds what is needed to draw one option value: its label, whether it is selected, whether it can
 * be bought, and an optional image.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors

data class ProductOptionValueViewItem(
    val name: String,
    val isSelected : Boolean,
    val isAvailableForPurchase : Boolean,
    val imageUrl : String?
)
