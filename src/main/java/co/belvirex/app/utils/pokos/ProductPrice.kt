package co.belvirex.app.utils.pokos

import co.belvirex.app.models.promobanner.PromoBannerConfig
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/**
 * The prices to show for a product's selected variant, in [currency].
 */
data class ProductPrice(
    val product: Storefront.Product,
    val variantPrice: BigDecimal,
    val variantCompareAtPrice: BigDecimal,
    val currency: String?,
    val promoBannerConfig: PromoBannerConfig?
)
