/*
 * Carries product header data, from title and prices to reviews, promo banner and vendor logo,
 * tagged PRODUCT_INFO.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.models.vendor.VendorLogo
import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class ProductInfoViewItem(
    val productTitle: String,
    val price: String,
    val hasDiscount: Boolean,
    val compareAtPrice: String,
    val priceColorRes: Int,
    val showReviews: Boolean,
    val averageRating: Float?,
    val numberOfReviews: Int,
    val promoBanner: PromoBannerViewItem?,
    val vendorLogo: VendorLogo?,
    val showVendorLogo: Boolean
) : PDPBlockViewItem(PDPViewType.PRODUCT_INFO.value)
