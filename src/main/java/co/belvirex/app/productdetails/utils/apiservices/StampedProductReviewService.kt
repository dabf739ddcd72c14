/*
 * Retrofit calls for a review widget API keyed by an API key and the store's domain. getReview
 * returns a Call for one page of a product's reviews, and its parameter named offset is sent as
 * the page query. postProductReview is a form POST that sends the key twice, as a query parameter
 * and as a form field, and returns the raw JSON reply.
 */
package co.belvirex.app.productdetails.utils.apiservices

import co.belvirex.app.productdetails.models.StampedProductReviewResponse
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface StampedProductReviewService {

    @GET("widget/reviews")
    fun getReview(
        @Query("apiKey") key: String,
        @Query("storeUrl") domain: String,
        @Query("productId") productRawId: String,
        @Query("page") offset: Int
    ): Call<StampedProductReviewResponse>

    @FormUrlEncoded
    @POST("reviews3")
    suspend fun postProductReview(
        @Query("apiKey") key: String,
        @Query("sId") domain: String,
        @Field("productId") productRawId: String,
        @Field("author") user: String,
        @Field("email") email: String,
        @Field("reviewRating") score: Int,
        @Field("reviewTitle") title: String,
        @Field("reviewMessage") content: String,
        @Field("productName") productTitle: String,
        @Field("apiKey") apiKey: String
    ): JsonObject
}
