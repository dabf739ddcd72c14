/*
 * Base Gson model for the points balance, referral url and VIP tier name that each loyalty
 * subclass inherits; all default to null.
 */
package co.belvirex.app.loyalty.models.loyalty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

abstract class Loyalty(
    @SerializedName("pointsBalance")
    @Expose
    val pointsBalance: Int? = null,
    @SerializedName("referralUrl")
    @Expose
    val referralUrl: String? = null,
    @SerializedName("vipTierName")
    @Expose
    val vipTierName: String? = null
)
