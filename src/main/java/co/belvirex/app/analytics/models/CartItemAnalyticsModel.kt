package co.belvirex.app.analytics.models

import java.math.BigDecimal

/**
 * A cart line as analytics events report it (raw Shopify ids).
 */
data class CartItemAnalyticsModel(
    val productId: String,
    val productVariantId: String,
    val productVariantTitle: String?,
    val productHandle: String?,
    val productPrice: BigDecimal,
    val quantity: Int,
)
