/*
 * Reaches the loyalty provider through the backend's cloud functions, using LoyaltyService over a
 * client built for each request. Only the customer lookup is defined here. It needs a request body
 * and sends the shopper's token as the Authorization header. It hands back the loyalty token and
 * loyalty only when both are present.
 */
package co.belvirex.app.loyalty.utils.datasources

import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.utils.apiservices.LoyaltyService
import co.belvirex.app.loyalty.utils.exceptions.LoyaltyException
import co.belvirex.app.models.settings.integrations.loyalty.BaseLoyaltyIntegration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runCall
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

/** Smile (smile-enterprise) through the backend. */
class SmileLoyaltyDataSource : BaseLoyaltyDataSource() {

    /**
     * Read on each access, so enabling or disabling the integration in the settings takes effect
     * on the next call. An integration under this key that is not a BaseLoyaltyIntegration also
     * gives null.
     */
    override val integration: BaseLoyaltyIntegration?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.LOYALTY_SMILE_ENTERPRISE) as? BaseLoyaltyIntegration

    /**
     * The message reads "Loyalty: customer failed"; the other four follow the same pattern.
     */
    override fun createFetchCustomerException(): Throwable = LoyaltyException("customer")
    override fun createFetchWaysToEarnExtraException(): Throwable = LoyaltyException("ways to earn")
    override fun createFetchRedeemOptionsException(): Throwable = LoyaltyException("redeem options")
    override fun createCheckRedemptionException(): Throwable = LoyaltyException("check redemption")
    override fun createRedeemCodeException(): Throwable = LoyaltyException("redeem code")

    override fun fetchCustomer(
        authToken: String,
        success: (token: String, loyalty: Loyalty) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // No body means no request. The failure is reported at once and null is returned, so the
        // caller has nothing to cancel.
        val requestBody = buildCustomerRequestBody() ?: run {
            failure?.invoke(fetchCustomerException)
            return null
        }
        // The call is wrapped so the repository can cancel it. A failure that arrives without a
        // throwable is reported as fetchCustomerException.
        return CancellableCallAdapter(
            RetrofitHelper.createClient(
                ConfigDataSource.parseServer,
                listOf("X-Parse-Application-Id" to ConfigDataSource.parseApplicationId, "Authorization" to authToken)
            )
                .create(LoyaltyService::class.java)
                .fetchSmileCustomer(requestBody)
                .runCall(
                    success = { response ->
                        val token = response.result?.token
                        val loyalty = response.result?.loyalty
                        if (token != null && loyalty != null) success(token, loyalty) else failure?.invoke(fetchCustomerException)
                    },
                    failure = { failure?.invoke(it ?: fetchCustomerException) }
                )
        )
    }
}
