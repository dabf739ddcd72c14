package co.belvirex.app.search.utils.apiservices

import co.belvirex.app.search.models.requests.SpotSearchRequest
import co.belvirex.app.search.models.responses.spot.SpotSearchResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The shop goes as a query parameter, e.g. "search?shop=<domain>", with the request as the body.
 */
interface SpotService {
    /** [domain] is the shop's domain as Spot knows it. */
    @POST("search")
    suspend fun searchProducts(@Query("shop") domain: String, @Body request: SpotSearchRequest): SpotSearchResponse
}
