package co.belvirex.app.loyalty.models.loyalty.loyaltylion

import co.belvirex.app.loyalty.models.loyalty.Loyalty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoyaltyLion(
    @SerializedName("id")
    @Expose
    val id: Long?,
    @SerializedName("email")
    @Expose
    val email: String?,
    @SerializedName("vipTierMin")
    @Expose
    val vipTierMin: String?,
    @SerializedName("vipTierMax")
    @Expose
    val vipTierMax: String?
) : Loyalty() {

    /**
     * Parses the decimal string and truncates, e.g. "2500.75" gives 2500; a missing value gives 0,
     * and a non-numeric string throws. Worked out on each read, as Gson builds the model without
     * running the constructor.
     */
    val vipTierMaxAsInt: Int
        get() = (vipTierMax ?: "0.00").toFloat().toInt()
}
