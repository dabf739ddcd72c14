package co.belvirex.app.models

import co.belvirex.app.utils.enums.CheckoutNavigation
import co.belvirex.app.utils.enums.PaymentType

/**
 * One way to check out: the screen it goes through and the payment it uses.
 */
data class CheckoutOption(
    val checkoutNavigation: CheckoutNavigation,
    val paymentType: PaymentType,
)
