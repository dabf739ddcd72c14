/*
 * Maps Storefront checkout, payment, error, money, shipping and address objects into the app's
 * checkout models. asCheckout is the entry point: it reads the line item edges once, builds the
 * LineItem rows and the variant global id list from them, and hands each money field, shipping
 * rate and address to the private mappers at the end. An optional Storefront value stays null in
 * the model, while a missing list becomes empty rather than null. The error helpers also accept a
 * null list.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.LineItem
import co.belvirex.app.models.checkout.Money
import co.belvirex.app.models.checkout.Payment
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/**
 * The app's checkout from the fields fragmentForCheckout selects; ids stay Storefront global ids
 * (line items' variantId is the raw variant id).
 */
fun Storefront.Checkout.asCheckout(): Checkout {
    // Edges with a null node are dropped and a missing connection gives an empty list, so products
    // and lineItemVariants are built from the same rows.
    val lines = lineItems?.edges?.mapNotNull { it.node }.orEmpty()
    // discounts keeps only code-based applications, with an unknown applicable read as false;
    // giftCardsAmountUsed sums amountUsedV2 over every card, counting a missing amount as zero, so
    // cards of 5.00 and of no amount give 5.00, and no cards give BigDecimal.ZERO.
    return Checkout(
        id = id.toString(),
        ready = ready,
        requiresShipping = requiresShipping,
        email = email,
        note = note,
        currencyCode = currencyCode?.name,
        webUrl = webUrl,
        total = totalPriceV2?.asMoney(),
        subtotal = subtotalPriceV2?.asMoney(),
        lineItemsSubtotal = lineItemsSubtotalPrice?.asMoney(),
        totalTax = totalTaxV2?.asMoney(),
        paymentDueV2 = paymentDueV2?.asMoney(),
        totalDuties = totalDuties?.asMoney(),
        shippingAddress = shippingAddress?.asCheckoutAddress(),
        shippingLine = shippingLine?.asShippingRate(),
        shippingRates = availableShippingRates?.shippingRates?.map { it.asShippingRate() }.orEmpty(),
        products = lines.map { line ->
            LineItem(
                title = line.title,
                quantity = line.quantity,
                price = line.variant?.priceV2?.amountAsDecimal,
                compareAtPrice = line.variant?.compareAtPriceV2?.amountAsDecimal,
                variantId = line.variant?.let { RawIdHelper.rawId(it) },
                image = line.variant?.image?.url,
                currency = line.variant?.priceV2?.currencyCode?.name,
            )
        },
        lineItemVariants = lines.mapNotNull { it.variant?.id?.toString() },
        discounts = discountApplications?.edges?.mapNotNull { it.node as? Storefront.DiscountCodeApplication }
            ?.map { Discount(it.code, it.applicable == true) }.orEmpty(),
        giftCardsLastCharacters = appliedGiftCards?.mapNotNull { it.lastCharacters }.orEmpty(),
        giftCardsAmountUsed = appliedGiftCards.orEmpty().fold(BigDecimal.ZERO) { sum, card -> sum + (card.amountUsedV2?.amountAsDecimal ?: BigDecimal.ZERO) },
    )
}

/**
 * A null ready flag is read as not ready.
 */
fun Storefront.Payment.asPayment() = Payment(ready = ready == true, errorMessage = errorMessage)

/** The discount code application of [discountCode] (case-insensitive), if the checkout has it. */
fun Storefront.DiscountApplicationConnection.findByDiscountCode(discountCode: String): Storefront.DiscountCodeApplication? =
    edges?.mapNotNull { it.node as? Storefront.DiscountCodeApplication }?.firstOrNull { it.code.equals(discountCode, true) }

/** The messages one per line; empty without errors. */
fun List<Storefront.CheckoutUserError>?.getAllErrorMessages(): String =
    orEmpty().mapNotNull { it.message }.joinToString("\n")

/**
 * Null for a null or empty list, and also when the first error has no message; later errors are
 * not consulted.
 */
fun List<Storefront.CheckoutUserError>?.getFirstMessage(): String? = this?.firstOrNull()?.message

/**
 * Currency codes are kept as the enum constant's name, not as the enum.
 */
private fun Storefront.MoneyV2.asMoney() = Money(amount = amount, currencyCode = currencyCode?.name)

private fun Storefront.ShippingRate.asShippingRate() = ShippingRate(handle = handle, priceV2 = priceV2?.asMoney(), title = title)

/**
 * The Storefront province goes into state and zip into zipCode; the country code is the name of
 * the countryCodeV2 constant.
 */
private fun Storefront.MailingAddress.asCheckoutAddress() = CheckoutAddress(
    firstName = firstName,
    lastName = lastName,
    address1 = address1,
    address2 = address2,
    city = city,
    state = province,
    country = country,
    countryCode = countryCodeV2?.name,
    zipCode = zip,
    phone = phone,
)
