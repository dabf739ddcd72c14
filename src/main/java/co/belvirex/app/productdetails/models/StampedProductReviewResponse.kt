/*
 * Gson model of a Stamped reviews response, turned by toProductReview into the app's ProductReview
 * with the total and average rating copied across.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class StampedProductReviewResponse(
    @Expose @SerializedName("total") val total: Int = 0,
    @Expose @SerializedName("rating") val rating: Float = 0f,
    @Expose @SerializedName("data") val data: List<StampedReview>? = null
) {
    data class StampedReview(
        @Expose @SerializedName("reviewTitle") val title: String? = null,
        @Expose @SerializedName("reviewMessage") val message: String? = null,
        @Expose @SerializedName("reviewRating") val rating: Float = 0f,
        @Expose @SerializedName("author") val author: String? = null,
        @Expose @SerializedName("reviewVerifiedType") val verifiedType: Int = 0
    )

    /**
     * A null data list gives no reviews; null texts become empty strings, and any verifiedType
     * above zero counts as verified, so 0 or a negative value does not.
     */
    fun toProductReview() = ProductReview(total, rating, data.orEmpty().map {
        Review(it.title.orEmpty(), it.author.orEmpty(), it.message.orEmpty(), it.rating, it.verifiedType > 0)
    })
}
