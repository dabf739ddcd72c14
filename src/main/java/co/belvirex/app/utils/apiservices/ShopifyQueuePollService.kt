package co.belvirex.app.utils.apiservices

import co.belvirex.app.models.checkout.polling.QueuePollRequest
import co.belvirex.app.models.checkout.polling.QueuePollResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The store's checkout throttle queue (relative to the store's base URL).
 */
interface ShopifyQueuePollService {
    /**
     * The path has no leading slash, so any path segment in the base URL is kept.
     */
    @POST("queue/poll")
    suspend fun poll(@Body request: QueuePollRequest): QueuePollResponse
}
