package co.belvirex.app.utils.sealeds.exceptions

/**
 * Why a checkout could not be created or completed.
 */
sealed class CheckoutCreationException(message: String? = null) : Exception(message) {
    /**
     * The only kind that takes a caller's message. getTag names each kind by class, e.g. "Checkout
     * Creation: GenericException".
     */
    class GenericException(message: String? = null) : CheckoutCreationException(message)
    class CompleteFreeCheckoutException : CheckoutCreationException("The free checkout was not completed")
    /** The shop queued the checkout but sent no queue token to poll with. */
    class CheckoutThrottleQueueTokenNotFound : CheckoutCreationException("Checkout queued without a queue token")
    class CheckoutThrottleQueueFailure : CheckoutCreationException("Polling the checkout queue failed")
    /**
     * Polling went through, but the queue never opened within the allowed time.
     */
    class CheckoutThrottleTimedOut : CheckoutCreationException("The checkout queue did not open in time")
    class NetworkUnreachableException : CheckoutCreationException("The network is unreachable")

    /** The log tag: the kind of failure. */
    fun getTag(): String = "Checkout Creation: ${javaClass.simpleName}"
}
