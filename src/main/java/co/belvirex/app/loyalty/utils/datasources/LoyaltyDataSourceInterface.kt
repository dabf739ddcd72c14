/*
 * The contract each loyalty provider implements for the repository. Every call takes a token,
 * reports through callbacks, and returns a handle for cancelling the request it started. Each
 * failure kind has both a create function and a property. SmileLoyaltyDataSource reports the
 * property value when a call cannot start or when its answer is incomplete.
 */
package co.belvirex.app.loyalty.utils.datasources

import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.models.settings.integrations.loyalty.BaseLoyaltyIntegration
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

/**
 * One loyalty provider. A call that cannot start (no integration, no email) reports its exception
 * at once and returns null.
 */
interface LoyaltyDataSourceInterface {
    /**
     * In SmileLoyaltyDataSource this is null while its integration is not enabled in the settings.
     */
    val integration: BaseLoyaltyIntegration?

    val fetchCustomerException: Throwable
    val fetchWaysToEarnExtraException: Throwable
    val fetchRedeemOptionsException: Throwable
    val checkRedemptionException: Throwable
    val redeemCodeException: Throwable

    /**
     * Builds a new exception of its kind; SmileLoyaltyDataSource puts the name of the failed call
     * in the message.
     */
    fun createFetchCustomerException(): Throwable
    fun createFetchWaysToEarnExtraException(): Throwable
    fun createFetchRedeemOptionsException(): Throwable
    fun createCheckRedemptionException(): Throwable
    fun createRedeemCodeException(): Throwable

    /** Looks the signed-in shopper up; success gets the loyalty session token and their loyalty. */
    fun fetchCustomer(authToken: String, success: (token: String, loyalty: Loyalty) -> Unit, failure: ((Throwable) -> Unit)?): CancellableRequest?

    fun fetchWaysToEarnExtra(authToken: String, success: ((List<WayToEarnExtra>) -> Unit)?, failure: ((Throwable) -> Unit)?): CancellableRequest?

    fun fetchRedeemOptions(authToken: String, success: ((List<Reward>) -> Unit)?, failure: ((Throwable) -> Unit)?): CancellableRequest?

    fun redeemCode(authToken: String, rewardId: Long, success: ((code: String, pointsBalance: Int) -> Unit)?, failure: ((Throwable) -> Unit)?): CancellableRequest?

    fun checkRedemption(authToken: String, success: (rewardBalance: Int, canAffordReward: Boolean) -> Unit, failure: ((Throwable) -> Unit)?): CancellableRequest?
}
