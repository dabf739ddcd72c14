/*
 * Geocode reply: each result wraps an optional Address, and results defaults to an empty list.
 */
package co.belvirex.app.address.models.googleplace.geocode

import co.belvirex.app.address.models.Address
import com.google.gson.annotations.SerializedName

data class GeocodeResponse(@SerializedName("results") val results: List<GeocodeResult> = emptyList())

data class GeocodeResult(@SerializedName("address") val address: Address? = null)
