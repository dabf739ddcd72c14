/*
 * Singleton that wraps the Google Places integration. It reads the integration's URL and key,
 * builds a Retrofit service on each call, and runs autocomplete searches or geocoding
 * asynchronously. Results arrive through the success or failure callbacks, and each call returns a
 * handle that can cancel the request. When the URL or key is blank, failure is invoked
 * synchronously and null is returned.
 */
package co.belvirex.app.address.utils.datasources.googleplaces

import co.belvirex.app.address.models.Address
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace
import co.belvirex.app.address.models.googleplace.autocomplete.SearchPlacesResponse
import co.belvirex.app.address.models.googleplace.geocode.GeocodeResponse
import co.belvirex.app.address.utils.apiservices.GoogleAutoCompleteService
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.app.utils.sealeds.exceptions.GooglePlacesException
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

object GooglePlacesDataSource : GooglePlacesDataSourceInterface {

    private const val SPAIN_CODE = "ES"

    /**
     * This is false when the integration entry is missing or its enabled flag is null or false.
     */
    override fun isEnabled() = getIntegration()?.enabled == true

    private fun getIntegration() = IntegrationsValues.getIntegration(IntegrationsValues.GOOGLE_PLACES)

    override fun searchPlaces(
        query: String,
        success: (List<GooglePlace>) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest? {
        val baseUrl = IntegrationsValues.GOOGLE_PLACES.url
        val key = getIntegration()?.key

        // The comparison key?.isNotBlank() == true treats a null key the same as a blank one.
        return if (baseUrl.isNotBlank() && key?.isNotBlank() == true) {
            // A new client is built on every search, and nothing is cached between calls.
            val client = RetrofitHelper
                .createClient(baseUrl)
                .create(GoogleAutoCompleteService::class.java)
            val call = client.searchPlaces(query, "address", key)

            // A response without predictions gives an empty list, not a failure.
            call.runService({ response: SearchPlacesResponse ->
                success.invoke(response.placesPredictions.orEmpty())
            }, failure)

            return CancellableCallAdapter(call)
        } else {
            failure.invoke(GooglePlacesException.SearchPlacesException())
            null
        }
    }

    override fun geocode(
        address: String,
        success: (Address) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest? {
        val baseUrl = IntegrationsValues.GOOGLE_PLACES.url
        val key = getIntegration()?.key

        return if (baseUrl.isNotBlank() && key?.isNotBlank() == true) {
            val client = RetrofitHelper
                .createClient(baseUrl)
                .create(GoogleAutoCompleteService::class.java)
            val call = client.geocode(address, "country", key)

            call.runService({ response: GeocodeResponse ->
                response.results.firstOrNull()?.address?.let {
                    // For Spanish addresses, state is overwritten with the province value on the
                    // parsed object before it is passed on.
                    if (it.country == SPAIN_CODE) {
                        it.state = it.province
                    }

                    success.invoke(it)
                } ?: failure.invoke(AsyncException.FetchFailedException("Error fetching address"))
            }, failure)

            return CancellableCallAdapter(call)
        } else {
            failure.invoke(GooglePlacesException.GeocodeAddressException())
            null
        }
    }

}
