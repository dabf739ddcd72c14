/*
 * Holds the reviews Gson reads from one response, plus a nextUrl string that may be null.
 */
package co.belvirex.app.productdetails.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class OkendoProductReviewsResponse(
    @Expose
    @SerializedName("nextUrl") val nextUrl: String?,

    @Expose
    @SerializedName("reviews") val reviews: List<OkendoProductReview>
)
