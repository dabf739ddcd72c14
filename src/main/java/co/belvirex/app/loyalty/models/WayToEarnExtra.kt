/*
 * Gson model for a way to earn's optional details, reward text and url; any absent key stays null.
 */
package co.belvirex.app.loyalty.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WayToEarnExtra(
    @SerializedName("details")
    @Expose
    val details: String?,
    @SerializedName("rewardText")
    @Expose
    val rewardText: String?,
    @SerializedName("url")
    @Expose
    val url: String?
)
