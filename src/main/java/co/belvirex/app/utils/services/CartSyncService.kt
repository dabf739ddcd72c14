/*
 * Declares a suspending Retrofit POST whose reply is decoded as an integration response carrying a
 * cart-sync result.
 */
package co.belvirex.app.utils.services

import co.belvirex.app.models.settings.integrations.IntegrationRequest
import co.belvirex.app.models.settings.integrations.IntegrationResponse
import co.belvirex.app.models.settings.integrations.cartsync.CartSyncResult
import retrofit2.http.Body
import retrofit2.http.POST

interface CartSyncService {
    /**
     * Uses the same endpoint path as OrderTrackingService; only the decoded result type differs.
     */
    @POST("functions/integrations_dispatchAction")
    suspend fun fetchIntegrationData(
        @Body postParams: IntegrationRequest
    ): IntegrationResponse<CartSyncResult>
}
