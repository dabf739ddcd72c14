/*
 * Gson models for Yotpo's reviews page, nested as response, bottomline and reviews, plus the reply
 * to a posted review; toProductReview flattens the page into the app's ProductReview.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Yotpo's answer to a reviews page: the product's totals ("bottomline") and the page's reviews. */
internal data class YotpoProductReviewResponse(
    @Expose @SerializedName("response") val response: Body? = null
) {
    data class Body(
        @Expose @SerializedName("bottomline") val bottomline: Bottomline? = null,
        @Expose @SerializedName("reviews") val reviews: List<YotpoReview>? = null
    )

    data class Bottomline(
        @Expose @SerializedName("total_review") val totalReview: Int = 0,
        @Expose @SerializedName("average_score") val averageScore: Float = 0f
    )

    data class YotpoReview(
        @Expose @SerializedName("title") val title: String? = null,
        @Expose @SerializedName("content") val content: String? = null,
        @Expose @SerializedName("score") val score: Int = 0,
        @Expose @SerializedName("verified_buyer") val verifiedBuyer: Boolean = false,
        @Expose @SerializedName("user") val user: User? = null
    )

    data class User(@Expose @SerializedName("display_name") val displayName: String? = null)

    /**
     * Every level may be null: a null response or bottomline gives a total of 0 and an average of
     * 0, and null reviews give an empty list.
     */
    fun toProductReview() = ProductReview(
        total = response?.bottomline?.totalReview ?: 0,
        averageRating = response?.bottomline?.averageScore ?: 0f,
        reviews = response?.reviews.orEmpty().map {
            /**
             * The integer score becomes the Float rating, for example 4 becomes 4.0, and a null
             * user or display name leaves the author empty.
             */
            Review(it.title.orEmpty(), it.user?.displayName.orEmpty(), it.content.orEmpty(), it.score.toFloat(), it.verifiedBuyer)
        }
    )
}

/** Yotpo's answer to a posted review; [code] 200 means it was taken. */
internal data class YotpoPostReviewResponse(@Expose @SerializedName("code") val code: Int = 0)
