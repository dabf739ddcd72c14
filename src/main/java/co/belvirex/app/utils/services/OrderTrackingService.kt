/*
 * Declares a suspending Retrofit POST that sends an integration request and decodes the reply as
 * order-tracking data.
 */
package co.belvirex.app.utils.services

import co.belvirex.app.models.settings.integrations.IntegrationRequest
import co.belvirex.app.models.settings.integrations.IntegrationResponse
import co.belvirex.app.models.settings.integrations.orderTracking.OrderTrackingResult
import retrofit2.http.Body
import retrofit2.http.POST

interface OrderTrackingService {
    /**
     * Shares this path with CartSyncService, so the request body alone tells the backend which
     * action is meant.
     */
    @POST("functions/integrations_dispatchAction")
    suspend fun fetchOrderTrackingData(
        @Body postParams: IntegrationRequest
    ): IntegrationResponse<OrderTrackingResult>
}
