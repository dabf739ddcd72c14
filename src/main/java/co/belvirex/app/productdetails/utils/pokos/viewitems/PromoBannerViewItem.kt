/*
 * Holds banner text with its text and background colours as integers, without extending
 * PDPBlockViewItem.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

data class PromoBannerViewItem(
    val text: String,
    val textColorInt: Int,
    val backgroundColorInt: Int
)
