/*
 * Gson bodies for submitting a review: the reviewer's email, a nested reviewer object carrying the
 * display name, the title, the body and an integer rating, each written under its shown JSON key.
 */
package co.belvirex.app.productdetails.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class OkendoSubmitReviewRequest(
    @Expose @SerializedName("email") val email: String,
    @Expose @SerializedName("reviewer") val reviewer: OkendoSubmitReviewer,
    @Expose @SerializedName("title") val title: String,
    @Expose @SerializedName("body") val body: String,
    @Expose @SerializedName("rating") val rating: Int
)

internal data class OkendoSubmitReviewer(@Expose @SerializedName("displayName") val displayName: String)
