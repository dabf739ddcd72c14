/*
 * Maps a Checkout onto the flat models that the analytics layer takes.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.models.AddressAnalyticsModel
import co.belvirex.app.analytics.models.CheckoutAnalyticsModel
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.datamodel.helpers.RawIdHelperInterface

/**
 * Each money field is read as a decimal through amountAsDecimal, and a missing one stays null
 * rather than becoming zero; e.g. a checkout with no shippingLine gives shipping = null. The id
 * goes through rawIdHelper to its raw form.
 */
internal fun Checkout.toCheckoutAnalyticsModel(rawIdHelper: RawIdHelperInterface) = CheckoutAnalyticsModel(
    checkoutId = rawIdHelper.toRawCheckoutId(id),
    currencyCode = currencyCode,
    subtotal = subtotal?.amountAsDecimal,
    total = total?.amountAsDecimal,
    totalTax = totalTax?.amountAsDecimal,
    shipping = shippingLine?.priceV2?.amountAsDecimal,
    discountCode = firstDiscountCodeIfApplicable,
    itemsCount = itemsCount,
)

/** The shipping address; a checkout without one gives a model of nulls. */
internal fun Checkout.toAddressAnalyticsModel() = AddressAnalyticsModel(
    city = shippingAddress?.city,
    state = shippingAddress?.state,
    country = shippingAddress?.country,
    countryCode = shippingAddress?.countryCode,
    zipCode = shippingAddress?.zipCode,
)
