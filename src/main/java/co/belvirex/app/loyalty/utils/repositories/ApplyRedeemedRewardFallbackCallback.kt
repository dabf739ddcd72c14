/*
 * Handles a failed discount attempt for a redeemed reward by trying the same code as a gift card
 * on checkout. If that works, the reward is marked applied through the loyalty repository. If it
 * also fails, both errors go to the repository's error handler.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface

private class ApplyRedeemedRewardFallbackCallback(
        private val rewardCode: String,
        private val reward: Reward,
        private val success: () -> Unit,
        private val failure: (Throwable) -> Unit
) : (Exception) -> Unit {

    // The reward code was not accepted as a discount, so it is retried as a gift card
    override fun invoke(discountException: Exception) {
        // The earlier discount exception stays in scope here, so the error handler receives both
        // failures together.
        SuspendAsyncHelper.coroutineToCallback(
                { (CheckoutRepository as CheckoutRepositoryInterface).applyGiftCard(rewardCode) },
                { LoyaltyRepository.onApplyRedeemedRewardSuccess(reward.id, success) },
                { giftCardException ->
                    LoyaltyRepository.handleApplyRewardError(reward, discountException, giftCardException, failure)
                }
        )
    }
}
