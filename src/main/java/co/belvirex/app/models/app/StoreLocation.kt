package co.belvirex.app.models.app

import co.belvirex.app.models.storeLocator.responses.BelvirexInventoryAvailability
import com.google.gson.annotations.SerializedName

/** A store the shopper can pick up from. */
data class StoreLocation(
    @SerializedName("storeCode") val storeCode: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("pickupAvailability") val pickupAvailability: BelvirexInventoryAvailability? = null
)
