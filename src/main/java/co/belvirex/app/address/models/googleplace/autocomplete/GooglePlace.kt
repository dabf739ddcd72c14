package co.belvirex.app.address.models.googleplace.autocomplete

import com.google.gson.annotations.SerializedName

/** A place suggested for the typed street. */
data class GooglePlace(
    @SerializedName("place_id") val placeId: String? = null,
    @SerializedName("description") val description: String = ""
) {
    /**
     * ArrayAdapter shows each row by its toString, so each suggestion appears as its description.
     */
    override fun toString() = description
}
