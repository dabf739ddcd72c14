package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

/**
 * Takes the string as its argument and returns the request so the caller can cancel it, or null
 * when none was started.
 */
private class LoyaltyRepositoryRedeemAndApplyReward1(private val rewardId: Long, private val reward: Reward, private val success: (() -> Unit), private val failure: ((Throwable) -> Unit)) : (String) -> CancellableRequest? {
    override fun invoke(it: String): CancellableRequest? {


        // The balance is published only after the code is stored, saved and applied, so observers
        // see it last.
        LoyaltyRepository.dataSource?.redeemCode(it, rewardId, { code, balance ->
            reward.redeemedCode = code
            LoyaltyRepository.saveUnclaimedRewardByEmail(reward)
            LoyaltyRepository.checkRedemption()
            LoyaltyRepository.applyRedeemedReward(reward, success, failure)
            LoyaltyRepository.pointsBalanceLiveData.value = balance
        }, failure)?.let {
            return it
        }

        // No request was started, so report the error the data source kept instead
        LoyaltyRepository.dataSource?.redeemCodeException?.let {
            failure.invoke(it)
        }

        return null
    }
}
