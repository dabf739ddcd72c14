/*
 * Image banner block with a source, a destination from the models layer, an optional destination
 * source, a Float ratio multiplier and the product title, with the IMAGE_BANNER type.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetailsmodels.models.blocks.ImageBannerDestination

data class ImageBannerViewItem(
    val source: String,
    val destination: ImageBannerDestination,
    val destinationSource: String?,
    val ratioMultiplier: Float,
    val productTitle: String
): PDPBlockViewItem(PDPViewType.IMAGE_BANNER.value)
