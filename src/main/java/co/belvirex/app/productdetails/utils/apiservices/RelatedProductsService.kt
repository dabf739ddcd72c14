/*
 * A single GraphQL POST whose reply comes back as a raw Gson JsonObject inside a Call, which the
 * caller must execute or enqueue.
 */
package co.belvirex.app.productdetails.utils.apiservices

import co.belvirex.app.productdetails.models.RelatedProductsRequest
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Nosto's GraphQL API. */
interface RelatedProductsService {
    @POST("v1/graphql")
    fun fetchRelatedProducts(@Body request: RelatedProductsRequest): Call<JsonObject>
}
