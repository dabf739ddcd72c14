/*
 * Describes one physical store read from JSON, with derived forms for the map, for Android's
 * location APIs and for address text.
 */
package co.belvirex.app.models.app

import android.location.Location
import co.belvirex.app.models.storeLocator.responses.BelvirexInventoryAvailability
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** A shop's store; [pickupAvailability] is set when stores are listed for picking up the cart. */
data class StoreLocation(
    @SerializedName("storeCode") val storeCode: String,
    @SerializedName("name") val name: String?,
    @SerializedName("line1") val line1: String?,
    @SerializedName("line2") val line2: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("province") val province: String?,
    @SerializedName("zip") val zip: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("temporarilyClosed") val temporarilyClosed: Boolean? = null,
    @SerializedName("hoursUrl") val hoursUrl: String? = null,
    @SerializedName("pickupAvailability") val pickupAvailability: BelvirexInventoryAvailability? = null
) {
    /** "City, Province Zip", leaving out the parts that are missing. */
    val cityStateZip: String
        get() = listOfNotNull(city, listOfNotNull(province, zip).joinToString(" ").takeIf { it.isNotBlank() }).joinToString(", ")

    /**
     * Null unless both coordinates are present.
     */
    val position: LatLng?
        get() = if (latitude != null && longitude != null) LatLng(latitude, longitude) else null

    /**
     * Builds a new Location on every read; a missing coordinate becomes 0.0 instead of failing.
     */
    val location: Location
        get() = Location("store").also {
            it.latitude = latitude ?: 0.0
            it.longitude = longitude ?: 0.0
        }

    /**
     * Example: line1 "5 Elm St", line2 null, city "Austin", province "TX" and zip "78701" give the
     * two lines "5 Elm St" and "Austin, TX 78701"; a blank cityStateZip is dropped.
     */
    fun getReadableAddress(): String = listOfNotNull(line1, line2, cityStateZip).filter { it.isNotBlank() }.joinToString("\n")
}
