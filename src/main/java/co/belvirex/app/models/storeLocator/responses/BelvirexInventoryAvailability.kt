package co.belvirex.app.models.storeLocator.responses

import com.google.gson.annotations.SerializedName

/** How soon an item can be picked up at a store. */
enum class BelvirexInventoryAvailability {
    /**
     * Gson maps these exact strings. Any other value reads as null, not UNAVAILABLE.
     */
    @SerializedName("same_day") SAME_DAY,
    @SerializedName("tomorrow") TOMORROW,
    @SerializedName("3_5_days") THREE_TO_FIVE_DAYS,
    @SerializedName("5_7_days") FIVE_TO_SEVEN_DAYS,
    @SerializedName("7_10_days") SEVEN_TO_TEN_DAYS,
    @SerializedName("unavailable") UNAVAILABLE
}
