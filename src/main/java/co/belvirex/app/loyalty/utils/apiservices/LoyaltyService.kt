/*
 * Retrofit description of the backend's loyalty endpoints. Each method POSTs its request body to a
 * cloud-function path relative to the client's base URL. It returns an unexecuted Call whose
 * result is wrapped in IntegrationResponse. The base URL and the application-id and Authorization
 * headers come from the client that creates this interface, not from here.
 */
package co.belvirex.app.loyalty.utils.apiservices

import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.requests.CheckRedemptionRequest
import co.belvirex.app.loyalty.models.requests.CustomerRequest
import co.belvirex.app.loyalty.models.requests.RedeemCodeRequest
import co.belvirex.app.loyalty.models.requests.RedeemOptionsRequest
import co.belvirex.app.loyalty.models.requests.WaysToEarnExtraRequest
import co.belvirex.app.loyalty.models.responses.CheckRedemptionResult
import co.belvirex.app.loyalty.models.responses.RedeemCodeResult
import co.belvirex.app.loyalty.models.responses.RedeemOptionsResult
import co.belvirex.app.loyalty.models.responses.SmileCustomerResponseResult
import co.belvirex.app.models.settings.integrations.IntegrationResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's loyalty functions (Parse REST); all but the customer lookup need its token. */
interface LoyaltyService {
    /**
     * The answer carries the loyalty session token and the shopper's loyalty details inside
     * result. SmileLoyaltyDataSource treats a missing token or missing loyalty as a failure.
     */
    @POST("functions/integrations_loyalty_customer")
    fun fetchSmileCustomer(@Body body: CustomerRequest): Call<IntegrationResponse<SmileCustomerResponseResult>>

    @POST("functions/integrations_loyalty_waysToEarnExtra")
    fun fetchWaysToEarnExtra(@Body body: WaysToEarnExtraRequest): Call<IntegrationResponse<List<WayToEarnExtra>>>

    @POST("functions/integrations_loyalty_redeemOptions")
    fun fetchRedeemOptions(@Body body: RedeemOptionsRequest): Call<IntegrationResponse<RedeemOptionsResult>>

    @POST("functions/integrations_loyalty_redeemCode")
    fun redeemCode(@Body body: RedeemCodeRequest): Call<IntegrationResponse<RedeemCodeResult>>

    @POST("functions/integrations_loyalty_checkRedemption")
    fun checkRedemption(@Body body: CheckRedemptionRequest): Call<IntegrationResponse<CheckRedemptionResult>>
}
