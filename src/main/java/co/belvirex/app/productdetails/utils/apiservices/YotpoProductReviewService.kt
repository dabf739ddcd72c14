/*
 * Retrofit calls for reading and posting reviews. getReview returns a Call for one page of a
 * product's reviews, with the page number and page size as query parameters. postProductReview is
 * a suspend form POST. The read path carries no app key, so per the class comment the key is
 * expected in the base URL; the post sends it in the appkey field.
 */
package co.belvirex.app.productdetails.utils.apiservices

import co.belvirex.app.productdetails.models.YotpoPostReviewResponse
import co.belvirex.app.productdetails.models.YotpoProductReviewResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Yotpo's review widget API: reads under `widget/<app key>/`, writes at `widget/reviews`. */
internal interface YotpoProductReviewService {

    @GET("products/{productId}/reviews.json")
    fun getReview(
        @Path("productId") productId: String,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int
    ): Call<YotpoProductReviewResponse>

    @FormUrlEncoded
    @POST("reviews")
    suspend fun postProductReview(
        @Field("review_score") score: Int,
        @Field("review_title") title: String,
        @Field("review_content") content: String,
        @Field("display_name") user: String,
        @Field("email") email: String,
        @Field("sku") productId: String,
        @Field("product_title") productName: String,
        @Field("appkey") key: String
    ): YotpoPostReviewResponse
}
