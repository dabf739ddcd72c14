/*
 * Declares the abandoned-cart contract: checks that gate the feature, plus a callback lookup that
 * yields strings or an exception.
 */
package co.belvirex.app.utils.repositories.abandoned.cart

interface AbandonedCartRepositoryInterface {
    fun isEnabled(): Boolean
    fun shouldShowAbandonedDialog(): Boolean
    fun checkAbandonedCart(failure: ((Exception) -> Unit)? = null, success: (List<String>) -> Unit)
}
