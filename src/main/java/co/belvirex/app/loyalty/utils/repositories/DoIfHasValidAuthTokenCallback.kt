/*
 * After a loyalty result arrives, runs the action with the stored auth token, or skips it when no
 * token is stored.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.loyalty.models.loyalty.Loyalty

private class DoIfHasValidAuthTokenCallback(
        private val call: (authToken: String) -> Unit
) : (Loyalty) -> Unit {

    override fun invoke(it: Loyalty) {
        LoyaltyRepository.authToken?.let(call)
    }

}
