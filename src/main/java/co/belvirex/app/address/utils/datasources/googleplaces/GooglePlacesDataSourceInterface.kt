/*
 * Callback-style place search and geocoding; results arrive through onSuccess, failures through
 * onError, and the returned handle cancels the request.
 */
package co.belvirex.app.address.utils.datasources.googleplaces

import co.belvirex.app.address.models.Address
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

interface GooglePlacesDataSourceInterface {
    fun isEnabled(): Boolean
    /**
     * A null handle leaves nothing to cancel.
     */
    fun searchPlaces(query: String, onSuccess: (List<GooglePlace>) -> Unit, onError: (Throwable) -> Unit): CancellableRequest?
    fun geocode(address: String, onSuccess: (Address) -> Unit, onError: (Throwable) -> Unit): CancellableRequest?
}
