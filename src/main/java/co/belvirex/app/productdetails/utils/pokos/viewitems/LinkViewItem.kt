/*
 * Carries a link block's data, tagged with the LINK view type value.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.productdetailsmodels.models.blocks.LinkSourceType

data class LinkViewItem(
    val title: String?,
    val displayMethod: DisplayMethod,
    val sourceType: LinkSourceType,
    val source: String?,
    val ratioMultiplier: Float,
    var expanded: Boolean = false
): PDPBlockViewItem(PDPViewType.LINK.value)
