/*
 * Sealed checkout errors; Exception() gets no text, so each variant's overridden message property,
 * with a default that callers can replace, supplies it.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class CheckoutException: Exception() {
    data class AbandonedCheckoutException(override val message: String = "No abandoned checkout"): CheckoutException()
    data class ApplyRewardException(override val message: String = "Failed to apply reward"): CheckoutException()
}
