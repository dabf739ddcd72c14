/*
 * Declares Retrofit calls for a review provider's store API. Each path is built from a subscriber
 * id and the product id, with the product id placed after a "shopify-" prefix. The reads return
 * the rating aggregate and the first page of reviews. getMoreReviews takes the whole request URL
 * through @Url instead of a path template. postProductReview returns nothing, so a failure reaches
 * the caller only as an exception from the suspend call.
 */
package co.belvirex.app.productdetails.utils.apiservices

import co.belvirex.app.productdetails.models.OkendoProductReviewAggregateResponse
import co.belvirex.app.productdetails.models.OkendoProductReviewsResponse
import co.belvirex.app.productdetails.models.OkendoSubmitReviewRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

internal interface OkendoProductReviewService {

    @GET("stores/{subscriberId}/products/shopify-{productId}/review_aggregate")
    suspend fun getReviewAggregate(@Path("subscriberId") subscriberId: String, @Path("productId") productId: String): OkendoProductReviewAggregateResponse

    @GET("stores/{subscriberId}/products/shopify-{productId}/reviews")
    suspend fun getReviews(@Path("subscriberId") subscriberId: String, @Path("productId") productId: String): OkendoProductReviewsResponse

    @GET
    suspend fun getMoreReviews(@Url nextUrl: String): OkendoProductReviewsResponse

    @POST("stores/{subscriberId}/products/shopify-{productId}/reviews")
    suspend fun postProductReview(
        @Path("subscriberId") subscriberId: String,
        @Path("productId") productId: String,
        @Body okendoSubmitReviewRequest: OkendoSubmitReviewRequest
    )
}
