package co.belvirex.app.analytics.models

import java.math.BigDecimal

/**
 * A product as analytics events report it (raw Shopify id; price of its first variant).
 */
data class ProductAnalyticsModel(
    val productId: String,
    val productTitle: String?,
    val productHandle: String?,
    val vendor: String?,
    val productType: String?,
    val price: BigDecimal,
)
