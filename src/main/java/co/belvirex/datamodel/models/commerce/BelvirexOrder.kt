package co.belvirex.datamodel.models.commerce

import java.math.BigDecimal
import java.util.Date

/**
 * One of the customer's orders as the order list shows it.
 */
data class BelvirexOrder(
    val processedAt: Date,
    val totalPrice: BigDecimal,
    val currencyIsoCode: String,
    val lineItemTitles: List<String>,
    val statusUrl: String?,
)
