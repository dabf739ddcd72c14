/*
 * Failures of place search and of geocoding an address; each message is fixed text unless a caller
 * passes another.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class GooglePlacesException : Exception() {
    data class SearchPlacesException(override val message: String = "Failed to search places") : GooglePlacesException()
    data class GeocodeAddressException(override val message: String = "Failed to geocode address") : GooglePlacesException()
}
