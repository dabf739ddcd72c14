/*
 * Holds the reviewCount and reviewRatingValuesTotal numbers that Gson reads from a reviewAggregate
 * JSON object.
 */
package co.belvirex.app.productdetails.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class OkendoProductReviewAggregate(
    @Expose
    @SerializedName("reviewCount") val reviewCount: Int,
    @Expose
    @SerializedName("reviewRatingValuesTotal") val reviewRatingValuesTotal: Int,
)
