/*
 * Runs after a discount call completes and checks that the reward code actually applies to the
 * current checkout before marking the reward applied; otherwise it fails with a not-applicable
 * error.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.R
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.utils.exceptions.ApplyLoyaltyRewardException

private class ApplyRedeemedRewardSuccessCallback(
        private val rewardCode: String,
        private val reward: Reward,
        private val success: () -> Unit,
        private val failure: (Throwable) -> Unit
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        // A discount call that returns without error is not enough on its own.
        if (LoyaltyRepository.isDiscountCodeApplicableToCurrentCheckout(rewardCode)) {
            LoyaltyRepository.onApplyRedeemedRewardSuccess(reward.id, success)
        } else {
            // The failure carries a string resource id, not message text.
            failure(ApplyLoyaltyRewardException(R.string.loyalty_error_discount_not_applicable))
        }
    }
}
