/*
 * Groups a title, user-generated content items and the product's raw id for a block tagged UGC.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.ugc.ui.models.UGCItem

data class UGCViewItem(
    val title: String,
    val ugcItems: List<UGCItem>,
    val productRawId: String
) : PDPBlockViewItem(PDPViewType.UGC.value)
