/*
 * Wraps a customer fetch as a function of the auth token, so a caller can start it once a token is
 * known and get back a cancellable handle or null.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

private class FetchLoyaltyRequest(
        private val success: ((Loyalty) -> Unit)?,
        private val failure: ((Throwable) -> Unit)?
) : (String) -> CancellableRequest? {

    override fun invoke(authToken: String): CancellableRequest? {
        return LoyaltyRepository.fetchCustomer(authToken, success, failure)
    }
}
