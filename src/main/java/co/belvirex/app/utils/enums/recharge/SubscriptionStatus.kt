package co.belvirex.app.utils.enums.recharge

import com.google.gson.annotations.SerializedName

/**
 * A Recharge subscription's status, as Recharge spells it.
 */
enum class SubscriptionStatus {
    /**
     * Gson reads a status it doesn't know as null.
     */
    @SerializedName("ACTIVE") ACTIVE,
    @SerializedName("CANCELLED") CANCELLED,
    @SerializedName("EXPIRED") EXPIRED,
}
