/*
 * Outer object of an aggregate response; Gson reads its reviewAggregate field into
 * OkendoProductReviewAggregate.
 */
package co.belvirex.app.productdetails.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class OkendoProductReviewAggregateResponse(
    @Expose
    @SerializedName("reviewAggregate") val reviewAggregate: OkendoProductReviewAggregate
)
