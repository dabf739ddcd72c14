/*
 * Gson request bodies for the loyalty calls. Each @SerializedName fixes the JSON key, so renaming
 * a property leaves the wire format unchanged.
 */
package co.belvirex.app.loyalty.models.requests

import com.google.gson.annotations.SerializedName

/** Bodies of the backend's loyalty functions; [integrationName] picks the provider. */
data class CustomerRequest(
    @SerializedName("email") val email: String,
    @SerializedName("integrationName") val integrationName: String
)

data class WaysToEarnExtraRequest(@SerializedName("integrationName") val integrationName: String)

data class RedeemOptionsRequest(@SerializedName("integrationName") val integrationName: String)

data class CheckRedemptionRequest(@SerializedName("integrationName") val integrationName: String)

/**
 * The only body that names a reward. rewardId is a non-null Long, so it is always sent.
 */
data class RedeemCodeRequest(
    @SerializedName("email") val email: String,
    @SerializedName("integrationName") val integrationName: String,
    @SerializedName("rewardId") val rewardId: Long
)
