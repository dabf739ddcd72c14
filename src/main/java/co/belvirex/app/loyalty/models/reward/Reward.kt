package co.belvirex.app.loyalty.models.reward

import com.google.gson.annotations.SerializedName

/** A reward the shopper can buy with points; [redeemedCode] is set once it has been bought. */
data class Reward(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("pointsPrice") val pointsPrice: Int,
    @SerializedName("redeemedCode") var redeemedCode: String? = null
)
