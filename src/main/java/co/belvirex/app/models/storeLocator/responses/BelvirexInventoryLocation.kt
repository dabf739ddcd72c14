/*
 * Gson model for one store's inventory entry: the store code, pickup data and an indicator, each
 * null by default.
 */
package co.belvirex.app.models.storeLocator.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BelvirexInventoryLocation(

    @SerializedName("storeCode")
    @Expose
    val storeCode: String? = null,

    /**
     * Prefer hasPickupAvailability.
     */
    @SerializedName("inStorePickupAvailable")
    @Expose
    val inStorePickupAvailable: Boolean? = null,

    @SerializedName("pickupAvailability")
    @Expose
    val pickupAvailability: BelvirexInventoryAvailability? = null,

    @SerializedName("indicator")
    @Expose
    val indicator: BelvirexInventoryIndicator? = null
) {
    /**
     * True only when pickupAvailability is present and not UNAVAILABLE; a null value counts as no
     * pickup, and inStorePickupAvailable is ignored.
     */
    val hasPickupAvailability: Boolean
        get() = pickupAvailability != null &&
                pickupAvailability != BelvirexInventoryAvailability.UNAVAILABLE
}
