package co.belvirex.app.utils.sealeds

import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.utils.pokos.UserException

/**
 * The server refused a checkout update; [lastCheckoutResponse] is the checkout it sent back.
 */
class CheckoutUpdateException(
    val firstException: UserException,
    val lastCheckoutResponse: Checkout,
) : Exception(firstException.message, firstException)
