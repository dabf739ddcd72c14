package co.belvirex.app.utils.repositories.checkout

import co.belvirex.app.models.checkout.Checkout

/**
 * The shopper's current checkout. So far only what the Shopify data layer and the currency
 * switch use; see CheckoutRepositoryInterface for the whole contract.
 */
object CheckoutRepository {

    var checkout: Checkout? = null

    /** Prices are asked for in this country (the @inContext directive) once an address is set. */
    val checkoutShippingCountryCode: String?
        get() = checkout?.shippingAddress?.countryCode

    fun clear() {
        checkout = null
    }
}
