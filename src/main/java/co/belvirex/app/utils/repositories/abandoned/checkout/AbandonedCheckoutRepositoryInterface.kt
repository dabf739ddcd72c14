package co.belvirex.app.utils.repositories.abandoned.checkout

import co.belvirex.app.utils.enums.PaymentType

/**
 * The checkout the shopper left unfinished, offered again at the next visit.
 */
interface AbandonedCheckoutRepositoryInterface {
    /**
     * Checked before fetchAbandonedCheckout, which forgets the checkout it returns.
     */
    fun isEnabled(): Boolean

    /** The images of the checkout's lines and the payment it was started with; forgets the checkout. */
    suspend fun fetchAbandonedCheckout(): Pair<List<String>, PaymentType>
}
