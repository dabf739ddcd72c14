/*
 * Custom block item with a required id and url, an optional Float multiplier, and the CUSTOM_BLOCK
 * type.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class CustomBlockViewItem(
    val id: String,
    val url: String,
    val multiplier: Float?,
): PDPBlockViewItem(PDPViewType.CUSTOM_BLOCK.value)
