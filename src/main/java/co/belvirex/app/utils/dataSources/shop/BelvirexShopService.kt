package co.belvirex.app.utils.dataSources.shop

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The CDN's Storefront GraphQL proxy: [path] is the API path under the CDN's base URL, [shopName]
 * the store's handle (App.shopifyStore) and the body `{"query": "<GraphQL>"}`. The answer is a
 * Storefront GraphQL response, read raw.
 */
interface BelvirexShopService {
    /**
     * encoded = true keeps the slashes in path as they are; otherwise Retrofit would escape them
     * to %2F.
     */
    @POST("{path}")
    suspend fun fetchShop(
        @Path(value = "path", encoded = true) path: String,
        @Header("X-Shop-Name") shopName: String,
        @Body bodyQueryString: JsonObject,
    ): ResponseBody
}
