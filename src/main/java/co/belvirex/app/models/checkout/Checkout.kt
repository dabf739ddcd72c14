package co.belvirex.app.models.checkout

/**
 * The app's view of a checkout (for Shopify, filled by Storefront.Checkout.asCheckout()). Money
 * amounts are in [currencyCode]; [products] are the lines and [lineItemVariants] their variant ids.
 */
open class Checkout(
    val id: String,
    val ready: Boolean? = null,
    val requiresShipping: Boolean? = null,
    val email: String? = null,
    val note: String? = null,
    val currencyCode: String? = null,
    val total: Money? = null,
    val subtotal: Money? = null,
    val totalTax: Money? = null,
    val paymentDueV2: Money? = null,
    val totalDuties: Money? = null,
    val shippingAddress: CheckoutAddress? = null,
    val shippingLine: ShippingRate? = null,
    val shippingRates: List<ShippingRate> = emptyList(),
    val products: List<LineItem>? = null,
    val lineItemVariants: List<String> = emptyList(),
    val firstDiscountCodeIfApplicable: String? = null,
) {
    /** The number of units over all lines. */
    val itemsCount: Int
        get() = products?.sumOf { it.quantity ?: 0 } ?: 0
}
