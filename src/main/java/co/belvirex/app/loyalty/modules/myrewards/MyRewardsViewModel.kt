/*
 * Holds the state behind the rewards screens in LiveData fields. Both reward lists are rebuilt
 * from three private values: the last points balance, the offered rewards and the current
 * selection. load chains the calls, fetching the customer's loyalty first and then redeem options
 * and ways to earn together. Clicks only set the selection, and applySelectedReward then applies
 * or buys it. Pending requests are cancelled in onCleared.
 */
package co.belvirex.app.loyalty.modules.myrewards

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.reward.PurchasableRewardItem
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.models.reward.UnclaimedRewardItem
import co.belvirex.app.loyalty.utils.pokos.LoyaltyBalanceData
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.MultipleCancellableRequestsAdapter
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.pokos.UserException

/**
 * The shopper's rewards: balance, rewards bought and not used yet, rewards on offer (affordable
 * ones can be chosen) and ways to earn more. A chosen reward is bought if needed and applied to
 * the checkout.
 */
class MyRewardsViewModel(
    private val loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository
) : BaseViewModel() {

    val balanceLiveData = MutableLiveData<LoyaltyBalanceData>()
    val unclaimedRewardsLiveData = MutableLiveData<List<UnclaimedRewardItem>>()
    val purchasableRewardsLiveData = MutableLiveData<List<PurchasableRewardItem>>()
    val waysToEarnExtraLiveData = MutableLiveData<List<WayToEarnExtra>>()
    val isAccountSetupDelayOverLiveData = loyaltyRepository.isAccountSetupDelayOverLiveData()
    val canApplyLiveData = MutableLiveData(false)
    val appliedRewardLiveData = MutableLiveData<Reward?>(loyaltyRepository.appliedReward)
    val errorLiveEvent = SingleLiveEvent<BelvirexError>()
    val rewardAppliedLiveEvent = SingleLiveEvent<Unit>()

    private val requests = MultipleCancellableRequestsAdapter()
    private var balance = 0
    private var rewards: List<Reward> = emptyList()
    private var selected: Reward? = null

    fun load() {
        showLoading()
        loyaltyRepository.resetAccountDelayOverLiveData()
        requests.add(loyaltyRepository.fetchLoyalty({ loyalty ->
            balanceLiveData.value = LoyaltyBalanceData(loyalty, null)
            requests.add(loyaltyRepository.fetchRedeemOptions({ points, offered ->
                balance = points
                rewards = offered
                // Loading is hidden here or in onError, so it stays on until redeem options arrive
                // or a call fails.
                hideLoading()
                updateItems()
            }, ::onError))
            // The empty handler drops errors from this call, so they neither show an error nor
            // hide loading.
            requests.add(loyaltyRepository.fetchWaysToEarnExtra({ waysToEarnExtraLiveData.value = it }, {}))
        }, ::onError))
    }

    /**
     * getOrNull turns an out-of-range position into null, which select ignores.
     */
    fun onUnclaimedRewardClicked(position: Int) = select(unclaimedRewardsLiveData.value?.getOrNull(position)?.reward)

    /**
     * An unaffordable reward also becomes null, so clicking it leaves the selection as it was.
     */
    fun onPurchasableRewardClicked(position: Int) =
        select(purchasableRewardsLiveData.value?.getOrNull(position)?.takeIf { it.canAfford }?.reward)

    /** Applies the chosen reward: an unclaimed one by its code, an offered one after buying it. */
    fun applySelectedReward() {
        val reward = selected ?: return
        showLoading()
        // On success the selection is cleared and the lists are rebuilt, so no row stays marked.
        val success = {
            hideLoading()
            selected = null
            appliedRewardLiveData.value = loyaltyRepository.appliedReward
            rewardAppliedLiveEvent.call()
            updateItems()
        }
        // A reward with a code was already bought and is applied directly. Otherwise a copy is
        // bought and applied, so the instance held in rewards is not the one passed on.
        if (reward.redeemedCode != null) loyaltyRepository.applyRedeemedReward(reward, success, ::onError)
        else requests.add(loyaltyRepository.redeemAndApplyReward(reward.copy(), success, ::onError))
    }

    override fun onCleared() {
        requests.cancel()
        super.onCleared()
    }

    private fun select(reward: Reward?) {
        reward ?: return
        selected = reward
        updateItems()
    }

    private fun updateItems() {
        // Selection is matched by identity (===). Only the very instance that was clicked is
        // marked, and an equal reward from a later load is not.
        unclaimedRewardsLiveData.value = loyaltyRepository.unappliedUnclaimedRewards.orEmpty().map { UnclaimedRewardItem(it, it === selected) }
        // A reward is affordable when its price does not exceed the balance. With 500 points, a
        // 500-point reward can be chosen and a 501-point one cannot.
        purchasableRewardsLiveData.value = rewards.map { PurchasableRewardItem(it, it.pointsPrice <= balance, it === selected) }
        canApplyLiveData.value = selected != null
    }

    private fun onError(throwable: Throwable) {
        hideLoading()
        // Only a UserException passes its message on; any other throwable becomes a default
        // BelvirexError.
        errorLiveEvent.value = (throwable as? UserException)?.let { BelvirexError(it.message, it.messageRes) } ?: BelvirexError()
    }
}
