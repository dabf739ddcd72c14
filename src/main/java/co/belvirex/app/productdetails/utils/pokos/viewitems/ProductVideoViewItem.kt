/*
 * Holds an optional product video for a block tagged with the PRODUCT_VIDEO view-type value.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.sealeds.ProductVideo

data class ProductVideoViewItem(
    val productVideo: ProductVideo?
) : PDPBlockViewItem(PDPViewType.PRODUCT_VIDEO.value)
