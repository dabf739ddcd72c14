/*
 * Describes a video banner by its source, thumbnail source, ratio multiplier and product title,
 * tagged VIDEO_BANNER.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class VideoBannerViewItem(
    val source: String,
    val thumbnailSource: String,
    val ratioMultiplier: Float,
    val productTitle: String
) : PDPBlockViewItem(PDPViewType.VIDEO_BANNER.value)
