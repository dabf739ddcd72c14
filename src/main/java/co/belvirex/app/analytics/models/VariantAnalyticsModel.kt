package co.belvirex.app.analytics.models

import java.math.BigDecimal

/**
 * A product variant as analytics events report it (raw Shopify id).
 */
data class VariantAnalyticsModel(
    val variantId: String,
    val variantTitle: String?,
    val currencyPrice: BigDecimal,
)
