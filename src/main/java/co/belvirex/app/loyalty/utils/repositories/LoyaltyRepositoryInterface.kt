/*
 * Declares the loyalty data contract. Fetch and redeem calls report through success and failure
 * callbacks, and every call here except applyRedeemedReward returns a CancellableRequest the
 * caller can keep. Balance, redeem ability, account setup delay and reward-to-apply state are
 * exposed as LiveData for observers.
 */
package co.belvirex.app.loyalty.utils.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

interface LoyaltyRepositoryInterface {
    /**
     * Both callbacks default to null, so a caller may start the request without handling its
     * outcome.
     */
    fun fetchLoyalty(success: ((Loyalty) -> Unit)? = null, failure: ((Throwable) -> Unit)? = null): CancellableRequest
    val pointsBalanceLiveData: LiveData<Int?>
    val canRedeemRewardsLiveData: LiveData<Boolean?>
    fun resetAccountDelayOverLiveData()
    /**
     * Returns MutableLiveData, unlike the read-only balance properties, so callers holding it can
     * also write the value.
     */
    fun isAccountSetupDelayOverLiveData(): MutableLiveData<Boolean?>
    val hasRewardToApplyLiveData: MutableLiveData<Boolean?>
    val unappliedUnclaimedRewards: List<Reward>?

    fun fetchRedeemOptions(
        success: (pointBalance: Int, rewardList: List<Reward>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): CancellableRequest

    /**
     * Redeems and applies in one request; applyRedeemedReward below only applies an already
     * redeemed reward and returns nothing, so it gives the caller no handle to cancel.
     */
    fun redeemAndApplyReward(
        reward: Reward,
        success: () -> Unit,
        failure: (error: Throwable) -> Unit
    ): CancellableRequest

    val isEnabled: Boolean
    val appliedReward: Reward?

    fun applyRedeemedReward(
        reward: Reward,
        success: () -> Unit,
        failure: (error: Throwable) -> Unit
    )

    /**
     * Takes no callbacks, so the returned request is the caller's only handle on this call.
     */
    fun checkRedemption(): CancellableRequest
    fun fetchWaysToEarnExtra(
        success: (List<WayToEarnExtra>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): CancellableRequest
    /**
     * Like checkRedemption, this takes no callbacks and returns only a cancellable handle.
     */
    fun refreshBalance(): CancellableRequest

}
