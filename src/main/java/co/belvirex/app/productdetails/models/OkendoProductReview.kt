/*
 * Holds one review as Gson reads it from a review response, and converts it to the app's Review
 * model.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.models.Review
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class OkendoProductReview(
    @Expose
    @SerializedName("title") val title: String,
    @Expose
    @SerializedName("body") val body: String,
    @Expose
    @SerializedName("rating") val rating: Int,
    @Expose
    @SerializedName("reviewer") val reviewer: OkendoReviewer
) {
    /**
     * Maps body to content and the reviewer's display name to user. The whole-number rating
     * becomes a Float score, so 4 becomes 4.0.
     */
    fun toReview(): Review {
        return Review(
            title = title,
            user = reviewer.displayName,
            content = body,
            score = rating.toFloat(),
            verifiedBuyer = reviewer.isVerified
        )
    }
}
