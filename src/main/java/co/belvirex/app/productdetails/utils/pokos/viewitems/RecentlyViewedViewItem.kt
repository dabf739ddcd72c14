/*
 * Lists products paired with variant ids for a block tagged with the RECENTLY_VIEWED view-type
 * value.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.utils.pokos.ProductWithVariantId

data class RecentlyViewedViewItem(
    val products: List<ProductWithVariantId>
) : PDPBlockViewItem(PDPViewType.RECENTLY_VIEWED.value)
