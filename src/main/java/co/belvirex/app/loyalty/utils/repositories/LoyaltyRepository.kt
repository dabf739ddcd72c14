/*
 * Single shared holder of the shopper's loyalty state. It picks the data source from the settings,
 * keeps the loyalty token, and publishes as LiveData the balance, whether rewards can be redeemed,
 * and whether one is waiting to be applied. Most calls go through withAuthToken, which reuses the
 * token or first runs a customer lookup and chains the real call after it under one cancellable
 * handle. A bought reward is stored in preferences under the shopper's email, then its code is
 * applied to the checkout as a discount or else as a gift card.
 */
package co.belvirex.app.loyalty.utils.repositories

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import co.belvirex.app.R
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.utils.datasources.LoyaltyDataSourceInterface
import co.belvirex.app.loyalty.utils.datasources.SmileLoyaltyDataSource
import co.belvirex.app.loyalty.utils.exceptions.ApplyLoyaltyRewardException
import co.belvirex.app.loyalty.utils.exceptions.LoyaltyException
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.MultipleCancellableRequestsAdapter
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.sealeds.CheckoutLoadingState
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import co.belvirex.utilities.Logger
import co.belvirex.utilities.extensions.numbers.orZero
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The shopper's loyalty account with the provider the settings enable. Calls other than the
 * customer lookup carry the loyalty token that lookup returns, so they look the customer up first
 * when no token is held. Rewards bought and not used yet are kept per email on the device.
 */
object LoyaltyRepository : LoyaltyRepositoryInterface {

    /**
     * Preferences key whose value is a JSON map from email to that shopper's stored rewards.
     */
    private const val UNCLAIMED_REWARDS_KEY = "loyalty_unclaimed_rewards"

    /**
     * One instance, created the first time this provider is selected.
     */
    private val smileDataSource by lazy { SmileLoyaltyDataSource() }

    /** The enabled provider's data source; null while no loyalty integration this app supports is on. */
    val dataSource: LoyaltyDataSourceInterface?
        get() = when (IntegrationsValues.getLoyaltyIntegration()?.name) {
            // Evaluated on every access, so the provider follows the current settings. Only the
            // LOYALTY_SMILE_ENTERPRISE integration maps to a data source.
            IntegrationsValues.LOYALTY_SMILE_ENTERPRISE.value -> smileDataSource
            else -> null
        }

    /**
     * Loyalty token from the last successful customer lookup. withAuthToken reuses it only when
     * hasUpdatedAuthToken is also true.
     */
    var authToken: String? = null
    /**
     * Set to true by every successful lookup in fetchCustomer.
     */
    var hasUpdatedAuthToken = false

    override val pointsBalanceLiveData = MutableLiveData<Int?>()
    /**
     * Recomputed from the shopper's identified state and the cart contents by the sources added in
     * setupLiveData.
     */
    override val canRedeemRewardsLiveData = MediatorLiveData<Boolean?>()
    /**
     * Drives the cart's pulsing dot: true while a reward is affordable or a bought reward is still
     * unapplied.
     */
    override val hasRewardToApplyLiveData = MutableLiveData<Boolean?>()
    /**
     * False from resetAccountDelayOverLiveData until the next successful customer lookup sets it
     * true.
     */
    private val accountSetupDelayOverLiveData = MutableLiveData<Boolean?>()

    /**
     * Set only after a code is accepted on the checkout. Cleared when the checkout empties or
     * completes.
     */
    override var appliedReward: Reward? = null
        private set

    override val isEnabled: Boolean
        get() = isDataSourceEnabled()

    /**
     * Stored rewards whose code differs from the applied one. With no reward applied, rewards
     * without a code are dropped as well. Example: stored codes A and B with A applied gives only
     * B.
     */
    override val unappliedUnclaimedRewards: List<Reward>?
        get() = unclaimedRewards().filter { it.redeemedCode != appliedReward?.redeemedCode }

    init {
        // addSource and observeForever must run on the main thread, and this object can first be
        // touched from any thread, so setup is posted to the main looper.
        Handler(Looper.getMainLooper()).post(::setupLiveData)
    }

    fun isDataSourceEnabled() = dataSource != null

    // region LiveData

    private fun setupLiveData() {
        // Rewards can be redeemed in the cart and checkout by an identified shopper with items in the cart.
        canRedeemRewardsLiveData.addSource(BelvirexUserRepository.isUserIdentifiedLiveData) { identified ->
            canRedeemRewardsLiveData.value = isDataSourceEnabled() && identified && CartRepository.itemsCount > 0
        }
        // Reads the identified flag's current value, so a change from either source gives the same
        // result. For example, an identified shopper with an empty cart gets false.
        canRedeemRewardsLiveData.addSource(CartRepository.productsLiveData) { items ->
            canRedeemRewardsLiveData.value = isDataSourceEnabled() && BelvirexUserRepository.isUserIdentifiedLiveData.value.orFalse() && items.isNotEmpty()
        }
        // A finished load with no checkout and an empty cart leaves nothing to apply a reward to.
        // Only the applied reward is forgotten; stored rewards stay.
        CheckoutRepository.checkoutLoadingLiveData.observeForever { state ->
            if (state is CheckoutLoadingState.Complete && state.checkout == null && CartRepository.products.isEmpty()) clear()
        }
        // A completed checkout id is resolved to the full checkout in a coroutine on the IO
        // dispatcher. A null id is ignored, and a failed fetch is only logged.
        CheckoutRepository.checkoutCompletedLiveEvent.observeForever { checkoutId ->
            checkoutId ?: return@observeForever
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    deleteRewardsAppliedOnCompletedCheckout(CheckoutDataSource.fetchCheckout(checkoutId))
                } catch (ex: Exception) {
                    Logger.logError("LoyaltyRepository", ex.message.orEmpty(), ex)
                }
            }
        }
    }

    override fun resetAccountDelayOverLiveData() {
        accountSetupDelayOverLiveData.value = false
    }

    override fun isAccountSetupDelayOverLiveData() = accountSetupDelayOverLiveData

    // endregion

    // region Calls

    fun fetchCustomer(
        authToken: String,
        success: ((Loyalty) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // Without a provider, the failure is reported at once and nothing is returned to cancel.
        val source = dataSource ?: return null.also { failure?.invoke(LoyaltyException("customer")) }
        // On success the token is stored before the caller's callback runs. This ensures that
        // calls chained on this lookup, as withAuthToken does, find authToken already set.
        return source.fetchCustomer(authToken, { token, loyalty ->
            this.authToken = token
            hasUpdatedAuthToken = true
            pointsBalanceLiveData.value = loyalty.pointsBalance
            // Ends the "setting up" state that resetAccountDelayOverLiveData started.
            accountSetupDelayOverLiveData.value = true
            success?.invoke(loyalty)
        }, failure)
    }

    /** Looks the signed-in shopper up with their customer token; fails at once when nobody is identified. */
    override fun fetchLoyalty(success: ((Loyalty) -> Unit)?, failure: ((Throwable) -> Unit)?): CancellableRequest {
        val requests = MultipleCancellableRequestsAdapter()
        // The lookup sends the shopper's own token as Authorization; the loyalty token comes back
        // in the response.
        val customerToken = BelvirexUserRepository.getAuthToken()
        if (customerToken == null) failure?.invoke(LoyaltyException("customer (not signed in)"))
        else requests.add(fetchCustomer(customerToken, success, failure))
        // Returned even when nothing started, so callers always get a handle.
        return requests
    }

    /** Runs [call] with the loyalty token, looking the customer up first when none is held. */
    private fun withAuthToken(failure: ((Throwable) -> Unit)?, call: (LoyaltyDataSourceInterface, String) -> CancellableRequest?): CancellableRequest {
        // Both the lookup and the chained call are added here, so cancelling the returned handle
        // reaches whichever one is running.
        val requests = MultipleCancellableRequestsAdapter()
        val source = dataSource ?: return requests.also { failure?.invoke(LoyaltyException("loyalty is off")) }
        val token = authToken
        // Without a held token, the lookup runs first and its success starts call with the token
        // it just stored. If the lookup fails, the error goes to failure and call never runs.
        if (token != null && hasUpdatedAuthToken) requests.add(call(source, token))
        else requests.add(fetchLoyalty({ authToken?.let { requests.add(call(source, it)) } }, failure))
        return requests
    }

    override fun fetchWaysToEarnExtra(success: (List<WayToEarnExtra>) -> Unit, failure: (error: Throwable) -> Unit) =
        withAuthToken(failure) { source, token -> source.fetchWaysToEarnExtra(token, success, failure) }

    /** The balance (from a fresh customer lookup) and the rewards on offer. */
    override fun fetchRedeemOptions(success: (pointBalance: Int, rewardList: List<Reward>) -> Unit, failure: (error: Throwable) -> Unit): CancellableRequest {
        val requests = MultipleCancellableRequestsAdapter()
        // Any failure cancels the whole group before the error is reported.
        val onFailure: (Throwable) -> Unit = { requests.cancel(); failure(it) }
        // Always does a fresh lookup instead of using withAuthToken, so the balance passed to
        // success is current. The options call then uses the token that lookup just stored.
        requests.add(fetchLoyalty({ loyalty ->
            requests.add(dataSource?.fetchRedeemOptions(authToken.orEmpty(), { rewards ->
                onFetchRedeemOptionsSuccess(loyalty.pointsBalance.orZero(), rewards, success)
            }, onFailure))
        }, onFailure))
        return requests
    }

    /**
     * Publishes the balance before handing it to the caller. A null balance from the lookup
     * arrives here as 0.
     */
    fun onFetchRedeemOptionsSuccess(pointsBalance: Int, rewards: List<Reward>, success: (Int, List<Reward>) -> Unit) {
        pointsBalanceLiveData.value = pointsBalance
        success(pointsBalance, rewards)
    }

    /** Buys [reward] with points, keeps its code on the device and applies it to the checkout. */
    override fun redeemAndApplyReward(reward: Reward, success: () -> Unit, failure: (error: Throwable) -> Unit) =
        withAuthToken(failure) { source, token ->
            source.redeemCode(token, reward.id, { code, balance ->
                reward.redeemedCode = code
                // The code was set on reward just before this, so the stored copy carries it.
                saveUnclaimedRewardByEmail(reward)
                // Refreshes the balance and the dot; it has no failure callback, so its errors are
                // not reported.
                checkRedemption()
                // Applying relies on the code set above, and its success or failure goes to the
                // caller.
                applyRedeemedReward(reward, success, failure)
                pointsBalanceLiveData.value = balance
            }, failure)
        }

    /** The balance and whether a reward is affordable; a reward to apply lights the cart's dot. */
    override fun checkRedemption() = withAuthToken(null) { source, token ->
        source.checkRedemption(token, { balance, canAffordReward ->
            pointsBalanceLiveData.value = balance
            // Example: with nothing affordable but one bought reward not yet applied, the dot
            // still shows.
            hasRewardToApplyLiveData.value = canAffordReward || !unappliedUnclaimedRewards.isNullOrEmpty()
        }, null)
    }

    /**
     * A customer lookup whose success already publishes the new balance.
     */
    override fun refreshBalance() = fetchLoyalty()

    // endregion

    // region Applying rewards

    /** Applies the reward's code as a discount, or as a gift card when it is not a discount code. */
    override fun applyRedeemedReward(reward: Reward, success: () -> Unit, failure: (error: Throwable) -> Unit) {
        // A reward that was never bought has no code and fails at once with the generic apply
        // message.
        val code = reward.redeemedCode ?: return failure(ApplyLoyaltyRewardException(R.string.loyalty_error_apply_reward))
        // Tries the code as a discount first; only if that call fails is the code tried as a gift
        // card.
        SuspendAsyncHelper.coroutineToCallback({ CheckoutRepository.applyDiscount(code) }, {
            // The discount call can succeed while the checkout still does not mark the code
            // applicable. That case fails with the not-applicable message, and the gift card is
            // not tried.
            if (isDiscountCodeApplicableToCurrentCheckout(code)) onApplyRedeemedRewardSuccess(reward.id, success)
            else failure(ApplyLoyaltyRewardException(R.string.loyalty_error_discount_not_applicable))
        }, { discountException ->
            SuspendAsyncHelper.coroutineToCallback({ CheckoutRepository.applyGiftCard(code) },
                { onApplyRedeemedRewardSuccess(reward.id, success) },
                { handleApplyRewardError(reward, discountException, it, failure) })
        })
    }

    /**
     * The match ignores case, so "SAVE10" on the checkout matches a stored "save10".
     */
    fun isDiscountCodeApplicableToCurrentCheckout(code: String) =
        CheckoutRepository.checkout?.discounts.orEmpty().any { it.applicable && it.code.equals(code, ignoreCase = true) }

    fun onApplyRedeemedRewardSuccess(rewardId: Long, success: () -> Unit) {
        val codes = CheckoutRepository.checkout?.discounts.orEmpty().map { it.code.lowercase() }
        val rewards = unclaimedRewards().filter { it.id == rewardId }
        // Among stored rewards with this id, prefers the one whose code is on the checkout.
        // Example: two rewards with id 7 and codes X and Y, checkout discounts ["y"], gives Y. If
        // no code matches, the first is taken; if none are stored, appliedReward becomes null.
        appliedReward = rewards.firstOrNull { it.redeemedCode?.lowercase() in codes } ?: rewards.firstOrNull()
        // Recomputed after appliedReward changes, so the reward just applied no longer counts.
        hasRewardToApplyLiveData.value = !unappliedUnclaimedRewards.isNullOrEmpty()
        success()
    }

    fun handleApplyRewardError(reward: Reward, discountException: Throwable, giftCardException: Throwable, failure: (Throwable) -> Unit) {
        // Both errors are logged, but the caller gets a single generic message.
        Logger.logError("LoyaltyRepository", "Reward ${reward.id} is neither a discount (${discountException.message}) nor a gift card (${giftCardException.message})")
        failure(ApplyLoyaltyRewardException(R.string.loyalty_error_apply_reward))
    }

    /**
     * Forgets only which reward is applied; stored rewards, the token and the balance are kept.
     */
    fun clear() {
        appliedReward = null
    }

    /** Forgets the rewards whose codes the completed checkout used. */
    fun deleteRewardsAppliedOnCompletedCheckout(checkout: Checkout?) {
        // Codes are compared in lowercase, and a stored reward with no code never matches, so it
        // stays. Example: stored codes A1 and b2, checkout used "a1", leaves only b2.
        val used = checkout?.discounts.orEmpty().map { it.code.lowercase() }
        storeUnclaimedRewards(unclaimedRewards().filterNot { it.redeemedCode?.lowercase() in used })
        appliedReward = null
    }

    // endregion

    // region Unclaimed rewards

    fun saveUnclaimedRewardByEmail(reward: Reward) = storeUnclaimedRewards(unclaimedRewards() + reward.copy())

    /**
     * Empty when no email is known or nothing is stored for it.
     */
    private fun unclaimedRewards(): List<Reward> = UserRepository.userEmail?.let { allUnclaimedRewards()[it] }.orEmpty()

    private fun storeUnclaimedRewards(rewards: List<Reward>) {
        // With no email, nothing is written.
        val email = UserRepository.userEmail ?: return
        // Replaces this email's list and keeps other shoppers' lists. apply() writes
        // asynchronously.
        val all = allUnclaimedRewards() + (email to rewards)
        PreferencesHelper.getInstance().preferences.edit().putString(UNCLAIMED_REWARDS_KEY, Gson().toJson(all)).apply()
    }

    /**
     * The TypeToken keeps the generic map type for Gson. A missing key or a null parse result
     * gives an empty map.
     */
    private fun allUnclaimedRewards(): Map<String, List<Reward>> =
        PreferencesHelper.getInstance().preferences.getString(UNCLAIMED_REWARDS_KEY, null)
            ?.let { Gson().fromJson<Map<String, List<Reward>>>(it, object : TypeToken<Map<String, List<Reward>>>() {}.type) }
            .orEmpty()

    // endregion
}

/**
 * Computes the same flag as the identified-shopper source in setupLiveData, packaged as an
 * Observer.
 */
private class CanRedeemRewardsOnIdentifiedObserver(private val canRedeemRewardsLiveData: MediatorLiveData<Boolean>) : Observer<Boolean> {
    override fun onChanged(identified: Boolean) {
        canRedeemRewardsLiveData.value = LoyaltyRepository.isDataSourceEnabled() && identified && CartRepository.itemsCount > 0
    }
}

/**
 * Cart counterpart of the observer above: an identified shopper with at least one cart item gives
 * true.
 */
private class CanRedeemRewardsOnCartObserver(private val canRedeemRewardsLiveData: MediatorLiveData<Boolean>) : Observer<List<CartItem>> {
    override fun onChanged(items: List<CartItem>) {
        canRedeemRewardsLiveData.value = LoyaltyRepository.isDataSourceEnabled() && BelvirexUserRepository.isUserIdentifiedLiveData.value.orFalse() && !items.isEmpty()
    }
}

/**
 * Same rule as the checkout-loading observer in setupLiveData: clears the applied reward when a
 * load finished with no checkout and the cart is empty.
 */
private object ClearOnEmptyCheckoutObserver : Observer<CheckoutLoadingState> {
    override fun onChanged(state: CheckoutLoadingState?) {
        if ((state is CheckoutLoadingState.Complete && state.checkout == null && CartRepository.products.isEmpty())) {
            LoyaltyRepository.clear()
        }
    }
}

/**
 * Fetches the completed checkout on the IO dispatcher and drops stored rewards it used. A null id
 * throws inside the try and is only logged.
 */
private object DeleteRewardsOnCompletedCheckoutObserver : Observer<String> {
    override fun onChanged(checkoutId: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val checkout = CheckoutDataSource.fetchCheckout(checkoutId!!)
                LoyaltyRepository.deleteRewardsAppliedOnCompletedCheckout(checkout)
            } catch (ex: Exception) {
                Logger.logError("LoyaltyRepository", ex.message.orEmpty(), ex)
            }
        }
    }
}

/**
 * A callable that runs the ways-to-earn fetch with the token it is given. It returns the request
 * handle, or null when no request started.
 */
private class FetchWaysToEarnExtraCall(private val success: ((Any?) -> Unit)?, private val failure: ((Any?) -> Unit)?) : (String) -> CancellableRequest? {
    override fun invoke(authToken: String): CancellableRequest? {
        LoyaltyRepository.dataSource?.fetchWaysToEarnExtra(authToken, success, failure)?.let {
            return it
        }
        // No request was started, so report the error the data source kept instead
        LoyaltyRepository.dataSource?.fetchWaysToEarnExtraException?.let {
            failure?.invoke(it)
        }

        // With no data source at all, nothing is reported and null is returned.
        return null
    }
}

/**
 * A callable that buys the reward by rewardId with the token it is given. It then runs the same
 * success steps as redeemAndApplyReward: store the code, refresh, apply, publish the balance.
 */
private class RedeemAndApplyRewardCall(private val rewardId: Long, private val reward: Reward, private val success: (() -> Unit), private val failure: ((Throwable) -> Unit)) : (String) -> CancellableRequest? {
    override fun invoke(authToken: String): CancellableRequest? {


        LoyaltyRepository.dataSource?.redeemCode(authToken, rewardId, { code, balance ->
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

        // As in the ways-to-earn callable, having no data source means no report and a null
        // result.
        return null
    }
}
