/*
 * Retrofit endpoints for Syte image search.
 */
package co.belvirex.app.utils.apiservices

import co.belvirex.app.models.syte.SyteObjectFound
import co.belvirex.app.models.syte.SyteOffersResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** Syte's visual search: the items found in a photo, keyed by the photo, then each item's offers. */
interface SyteService {
    /**
     * Sends the photo's bytes as the request body.
     */
    @POST("offers/bb")
    suspend fun getProduct(
        @Body image: RequestBody,
        @Query("account_id") accountId: String,
        @Query("sig") apiKey: String
    ): Map<String, List<SyteObjectFound>>

    /**
     * The same lookup, with the photo given by URL in the payload query, so no upload is needed.
     */
    @GET("offers/bb")
    suspend fun getProduct(
        @Query("payload") imageUrl: String,
        @Query("account_id") accountId: String,
        @Query("sig") apiKey: String
    ): Map<String, List<SyteObjectFound>>

    @GET
    suspend fun getOffers(@Url productsLink: String): SyteOffersResponse
}
