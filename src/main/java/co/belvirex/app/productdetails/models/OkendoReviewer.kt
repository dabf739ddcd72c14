/*
 * Holds the display name and verified flag that OkendoProductReview.toReview copies into Review.
 */
package co.belvirex.app.productdetails.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class OkendoReviewer(
    @Expose
    @SerializedName("displayName") val displayName: String,
    @Expose
    @SerializedName("isVerified") val isVerified: Boolean
)
