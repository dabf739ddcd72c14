package co.belvirex.app.models.checkout

/**
 * A discount code on the checkout; [applicable] is false when no line qualifies for it.
 */
data class Discount(
    val code: String,
    val applicable: Boolean = true,
)
