/*
 * Counts finished requests in a shared counter. Once the count reaches the goal, it combines the
 * stored points balance and rewards into a single success report. If either is missing, it reports
 * the stored fetch error instead.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.utils.helpers.safeLet
import kotlin.jvm.internal.Ref

private class FetchRedeemOptionsSuccessCheck(
        private val completedRequests: Ref.IntRef,
        private val requestsCountGoal: Int,
        private val loyalty: Ref.ObjectRef<Loyalty?>,
        private val rewards: Ref.ObjectRef<List<Reward>?>,
        private val success: (Int, List<Reward>) -> Unit,
        private val failure: ((Throwable) -> Unit)?
) : () -> Unit {

    // Reports the result only once every request has completed
    override fun invoke() {
        completedRequests.element += 1
        // The test is equality, so the report fires once. For example, with a goal of 2, the first
        // call brings the count to 1 and does nothing, and the second makes it 2 and reports.
        if (completedRequests.element == requestsCountGoal) {
            safeLet(
                    loyalty.element?.pointsBalance,
                    rewards.element
            ) { pointsBalance, unwrappedRewards ->
                LoyaltyRepository.onFetchRedeemOptionsSuccess(pointsBalance, unwrappedRewards, success)
            } ?: LoyaltyRepository.dataSource?.fetchRedeemOptionsException?.let { failure?.invoke(it) }
        }
    }

}
