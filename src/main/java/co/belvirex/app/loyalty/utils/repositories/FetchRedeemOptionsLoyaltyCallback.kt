/*
 * Stores the fetched loyalty in a shared reference and then signals the completion check, which
 * reads that reference once all requests are done.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.loyalty.models.loyalty.Loyalty
import kotlin.jvm.internal.Ref

private class FetchRedeemOptionsLoyaltyCallback(
        private val loyalty: Ref.ObjectRef<Loyalty?>,
        private val successCheckAction: () -> Unit
) : (Loyalty) -> Unit {

    override fun invoke(loyaltyResponse: Loyalty) {
        loyalty.element = loyaltyResponse
        successCheckAction()
    }
}
