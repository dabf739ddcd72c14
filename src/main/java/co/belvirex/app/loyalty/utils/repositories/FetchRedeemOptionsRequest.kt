/*
 * Starts the redeem-options request with an auth token. The rewards are stored in a shared
 * reference before the completion check is signalled, so the check can read them. An error cancels
 * the whole request group before it is reported.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.MultipleCancellableRequestsAdapter
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import kotlin.jvm.internal.Ref

private class FetchRedeemOptionsRequest(
        private val rewards: Ref.ObjectRef<List<Reward>?>,
        private val successCheckAction: () -> Unit,
        private val cancellableRequests: MultipleCancellableRequestsAdapter,
        private val failure: ((Throwable) -> Unit)?
) : (String) -> CancellableRequest? {

    override fun invoke(authToken: String): CancellableRequest? {
        return LoyaltyRepository.dataSource?.fetchRedeemOptions(
                authToken,
                { rewardsResponse ->
                    rewards.element = rewardsResponse
                    successCheckAction()
                },
                { cancellableRequests.cancel(); failure?.invoke(it) }
        ) ?: run {
            LoyaltyRepository.dataSource?.fetchRedeemOptionsException?.let { failure?.invoke(it) }
            null
        }
    }

}
