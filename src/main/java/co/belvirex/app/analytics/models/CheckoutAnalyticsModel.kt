package co.belvirex.app.analytics.models

import java.math.BigDecimal

/**
 * A checkout as analytics events report it (raw Shopify id; amounts in [currencyCode]).
 */
data class CheckoutAnalyticsModel(
    val checkoutId: String,
    val currencyCode: String?,
    val subtotal: BigDecimal?,
    val total: BigDecimal?,
    val totalTax: BigDecimal?,
    val shipping: BigDecimal?,
    val discountCode: String?,
    val itemsCount: Int,
)
