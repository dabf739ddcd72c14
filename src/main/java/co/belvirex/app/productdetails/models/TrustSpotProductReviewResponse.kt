/*
 * Gson models for TrustSpot's review list and its answer to a posted review, with toProductReview
 * mapping the list onto the app's ProductReview.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** TrustSpot's product reviews; a non-blank [error] means the request failed. */
internal data class TrustSpotProductReviewResponse(
    @Expose @SerializedName("error") val error: String = "",
    @Expose @SerializedName("total") val total: Int = 0,
    @Expose @SerializedName("average") val average: Float = 0f,
    @Expose @SerializedName("reviews") val reviews: List<TrustSpotReview>? = null
) {
    data class TrustSpotReview(
        @Expose @SerializedName("title") val title: String? = null,
        @Expose @SerializedName("review") val review: String? = null,
        @Expose @SerializedName("rating") val rating: Float = 0f,
        @Expose @SerializedName("name") val name: String? = null,
        @Expose @SerializedName("verified") val verified: Boolean = false
    )

    /**
     * Uses average as the rating; a null reviews list maps to none, and null title, name or text
     * become empty strings while verified passes through as is.
     */
    fun toProductReview() = ProductReview(total, average, reviews.orEmpty().map {
        Review(it.title.orEmpty(), it.name.orEmpty(), it.review.orEmpty(), it.rating, it.verified)
    })
}

/**
 * Here error is nullable, unlike in the list response, where it is a non-null String.
 */
internal data class TrustSpotPostReviewResponse(@Expose @SerializedName("error") val error: String? = null)
