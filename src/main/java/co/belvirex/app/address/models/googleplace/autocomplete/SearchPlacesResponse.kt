/*
 * Autocomplete reply; placesPredictions stays null when the reply has no predictions field.
 */
package co.belvirex.app.address.models.googleplace.autocomplete

import com.google.gson.annotations.SerializedName

data class SearchPlacesResponse(@SerializedName("predictions") val placesPredictions: List<GooglePlace>? = null)
