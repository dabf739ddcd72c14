package co.belvirex.app.checkout.utils.enums

/** Where the order stands on the processing screen. */
enum class CheckoutState {
    PROCESSING, COMPLETE, OUT_OF_STOCK
}
