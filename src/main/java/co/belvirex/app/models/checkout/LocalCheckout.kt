package co.belvirex.app.models.checkout

import co.belvirex.app.utils.enums.PaymentType

/**
 * The checkout the shopper started last, kept across launches to offer finishing it.
 */
data class LocalCheckout(
    val id: String,
    val paymentType: PaymentType? = null,
)
