package co.belvirex.app.models.checkout

import java.math.BigDecimal

/**
 * The app's view of a checkout (for Shopify, filled by Storefront.Checkout.asCheckout(); for
 * Recharge, RechargeCheckout). Money amounts are in [currencyCode]; [products] are the lines and
 * [lineItemVariants] their variant ids; [lineItemsSubtotal] is before discounts and
 * [giftCardsAmountUsed] what the applied gift cards pay.
 */
open class Checkout(
    open val id: String,
    open val ready: Boolean? = null,
    open val requiresShipping: Boolean? = null,
    open val email: String? = null,
    open val note: String? = null,
    open val currencyCode: String? = null,
    open val webUrl: String? = null,
    open val total: Money? = null,
    open val subtotal: Money? = null,
    open val lineItemsSubtotal: Money? = null,
    open val totalTax: Money? = null,
    open val paymentDueV2: Money? = null,
    open val totalDuties: Money? = null,
    open val shippingAddress: CheckoutAddress? = null,
    open val shippingLine: ShippingRate? = null,
    open val shippingRates: List<ShippingRate> = emptyList(),
    open val products: List<LineItem>? = null,
    open val lineItemVariants: List<String> = emptyList(),
    open val discounts: List<Discount> = emptyList(),
    open val giftCardsLastCharacters: List<String> = emptyList(),
    open val giftCardsAmountUsed: BigDecimal = BigDecimal.ZERO,
) {
    /** The number of units over all lines. */
    val itemsCount: Int
        get() = products?.sumOf { it.quantity ?: 0 } ?: 0

    /** The code of the first discount that applies to the checkout's lines. */
    val firstDiscountCodeIfApplicable: String?
        get() = discounts.firstOrNull { it.applicable }?.code

    /** The shipping address, or an empty one while none is set. */
    val shippingCheckoutAddress: CheckoutAddress
        get() = shippingAddress ?: CheckoutAddress()
}
