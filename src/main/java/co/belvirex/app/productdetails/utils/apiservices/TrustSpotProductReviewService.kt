/*
 * Retrofit calls for a review provider addressed by merchant id and product SKU.
 * fetchProductReviews returns a Call the caller runs, and postProductReview is a suspend form
 * POST. The parameter named subject is sent as the reviewer's name field, and the rating goes as a
 * Float.
 */
package co.belvirex.app.productdetails.utils.apiservices

import co.belvirex.app.productdetails.models.TrustSpotPostReviewResponse
import co.belvirex.app.productdetails.models.TrustSpotProductReviewResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface TrustSpotProductReviewService {

    @GET("product_reviews")
    fun fetchProductReviews(@Query("mid") mid: String, @Query("sku") productRawId: String): Call<TrustSpotProductReviewResponse>

    @FormUrlEncoded
    @POST("add_review")
    suspend fun postProductReview(
        @Field("mid") mid: String,
        @Field("sku") listingRawId: String,
        @Field("rating") rating: Float,
        @Field("review") content: String,
        @Field("name") subject: String,
        @Field("email") email: String
    ): TrustSpotPostReviewResponse
}
