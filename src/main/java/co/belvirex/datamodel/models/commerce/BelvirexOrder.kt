package co.belvirex.datamodel.models.commerce

import org.joda.time.DateTime
import java.math.BigDecimal

/**
 * One of the customer's orders as the orders list shows it: when it was placed, its total in
 * [currencyIsoCode], its status page and the titles of its lines.
 */
data class BelvirexOrder(
    val orderNumber: Int,
    val processedAt: DateTime,
    val totalPrice: BigDecimal,
    val currencyIsoCode: String,
    val statusUrl: String,
    val lineItemTitles: List<String>
)
