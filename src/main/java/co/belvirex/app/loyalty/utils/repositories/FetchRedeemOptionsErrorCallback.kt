/*
 * On an error in the redeem-options fetch, cancels the shared group of requests first, so the
 * others stop, and then reports the error.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.MultipleCancellableRequestsAdapter

private class FetchRedeemOptionsErrorCallback(
        private val cancellableRequests: MultipleCancellableRequestsAdapter,
        private val failure: ((Throwable) -> Unit)?
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        cancellableRequests.cancel()
        failure?.invoke(it)
    }
}
