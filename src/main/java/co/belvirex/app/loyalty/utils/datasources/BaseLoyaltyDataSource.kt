/*
 * Carries out the shared loyalty calls for a concrete integration: fetching ways to earn, fetching
 * redeem options, redeeming a reward code and checking redemption. Each call builds a fresh
 * Retrofit client for the Parse server with the application id and the caller's auth token as
 * headers. It sends a request naming the integration and wraps the resulting call in a
 * CancellableCallAdapter so the caller can cancel it. A response with no usable result is reported
 * through failure with a per-operation exception. If the integration name or a required user email
 * is missing, failure fires at once and null is returned.
 */
package co.belvirex.app.loyalty.utils.datasources

import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.requests.CheckRedemptionRequest
import co.belvirex.app.loyalty.models.requests.CustomerRequest
import co.belvirex.app.loyalty.models.requests.RedeemCodeRequest
import co.belvirex.app.loyalty.models.requests.RedeemOptionsRequest
import co.belvirex.app.loyalty.models.requests.WaysToEarnExtraRequest
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.utils.apiservices.LoyaltyService
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runCall
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import co.belvirex.utilities.extensions.numbers.orZero

abstract class BaseLoyaltyDataSource : LoyaltyDataSourceInterface {
    /**
     * Each exception is created lazily on first use by its create...Exception factory. The same
     * instance is then reused for every later failure of that operation.
     */
    override val fetchCustomerException by lazy { createFetchCustomerException() }
    override val fetchWaysToEarnExtraException by lazy { createFetchWaysToEarnExtraException() }
    override val fetchRedeemOptionsException by lazy { createFetchRedeemOptionsException() }
    override val checkRedemptionException by lazy { createCheckRedemptionException() }
    override val redeemCodeException by lazy { createRedeemCodeException() }

    override fun fetchWaysToEarnExtra(
        authToken: String,
        success: ((List<WayToEarnExtra>) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // integration is not declared in this class. Without its name no request body can be
        // built, so the call fails before any network work.
        val integrationName = integration?.name

        return if (integrationName != null) {
            CancellableCallAdapter(
                RetrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf("X-Parse-Application-Id" to ConfigDataSource.parseApplicationId) +
                        listOf("Authorization" to authToken)
                )
                    .create(LoyaltyService::class.java)
                    .fetchWaysToEarnExtra(WaysToEarnExtraRequest(integrationName))
                    .runCall(
                        success = { response ->
                            val result = response.result

                            if (result != null && success != null) {
                                // This path runs only when both the result and the caller's
                                // success callback are non-null. A null success callback is
                                // treated like a missing result, so failure fires even though the
                                // server answered.
                                success(result)
                            } else {
                                failure?.invoke(fetchWaysToEarnExtraException)
                            }
                        },
                        failure = { failure?.invoke(it ?: fetchWaysToEarnExtraException) }
                    )
            )
        } else {
            failure?.invoke(fetchWaysToEarnExtraException)

            // Null means no request was started, so there is nothing to cancel. By this point
            // failure has already run on the calling thread.
            null
        }
    }

    override fun fetchRedeemOptions(
        authToken: String,
        success: ((List<Reward>) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        val integrationName = integration?.name

        return if (integrationName != null) {
            CancellableCallAdapter(
                RetrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf("X-Parse-Application-Id" to ConfigDataSource.parseApplicationId) +
                        listOf("Authorization" to authToken)
                )
                    .create(LoyaltyService::class.java)
                    .fetchRedeemOptions(RedeemOptionsRequest(integrationName))
                    .runCall(
                        success = { response ->
                            val products = response.result?.products

                            if (products != null && success != null) {
                                // Only the products list is handed on. A result without products
                                // counts as a failure.
                                success(products)
                            } else {
                                failure?.invoke(fetchRedeemOptionsException)
                            }
                        },
                        failure = { failure?.invoke(it ?: fetchRedeemOptionsException) }
                    )
            )
        } else {
            failure?.invoke(fetchRedeemOptionsException)

            null
        }
    }

    override fun redeemCode(
        authToken: String,
        rewardId: Long,
        success: ((code: String, pointsBalance: Int) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // The body needs both the integration name and the user email. If either is null, the
        // redemption fails before any network call.
        val requestBody = buildRedeemCodeRequestBody(rewardId = rewardId)

        return if (requestBody != null) {
            CancellableCallAdapter(
                RetrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf("X-Parse-Application-Id" to ConfigDataSource.parseApplicationId) +
                        listOf("Authorization" to authToken)
                )
                    .create(LoyaltyService::class.java)
                    .redeemCode(requestBody)
                    .runCall(
                        success = { response ->
                            val result = response.result
                            val code = result?.code

                            if (code != null && success != null) {
                                // A missing pointsBalance becomes 0 through orZero, so success
                                // always gets an Int, even when the server omits the balance.
                                success(code, result.pointsBalance.orZero())
                            } else {
                                failure?.invoke(redeemCodeException)
                            }
                        },
                        failure = { failure?.invoke(it ?: redeemCodeException) }
                    )
            )
        } else {
            failure?.invoke(redeemCodeException)

            null
        }
    }

    /**
     * Here success is non-nullable, unlike in the other calls. So after a response, only a null
     * result leads to the failure path.
     */
    override fun checkRedemption(authToken: String, success: (rewardBalance: Int, canAffordReward: Boolean) -> Unit, failure: ((Throwable) -> Unit)?): CancellableRequest? {
        val integrationName = integration?.name

        return if (integrationName != null) {
            CancellableCallAdapter(
                RetrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf("X-Parse-Application-Id" to ConfigDataSource.parseApplicationId) +
                        listOf("Authorization" to authToken)
                )
                    .create(LoyaltyService::class.java)
                    .checkRedemption(CheckRedemptionRequest(integrationName))
                    .runCall(
                        success = { response ->
                            val result = response.result

                            if (result != null) {
                                // A null balance is reported as 0, while canAffordAReward is
                                // passed on as returned.
                                success(result.pointsBalance.orZero(), result.canAffordAReward)
                            } else {
                                failure?.invoke(checkRedemptionException)
                            }
                        },
                        failure = { failure?.invoke(it ?: checkRedemptionException) }
                    )
            )
        } else {
            failure?.invoke(checkRedemptionException)

            null
        }
    }

    /**
     * Returns a CustomerRequest only when both the integration name and UserRepository.userEmail
     * are non-null; otherwise it returns null. The lambda's non-null parameter types show that
     * safeLet calls it only in that case.
     */
    protected fun buildCustomerRequestBody(): CustomerRequest? {
        return safeLet(integration?.name, UserRepository.userEmail) { integrationName: String, userEmail: String ->
            CustomerRequest(userEmail, integrationName)
        }
    }

    /**
     * Needs the same two values as buildCustomerRequestBody. rewardId is placed into the body
     * unchanged.
     */
    private fun buildRedeemCodeRequestBody(rewardId: Long): RedeemCodeRequest? {
        return safeLet(integration?.name, UserRepository.userEmail) { integrationName: String, userEmail: String ->
            RedeemCodeRequest(userEmail, integrationName, rewardId)
        }
    }
}
