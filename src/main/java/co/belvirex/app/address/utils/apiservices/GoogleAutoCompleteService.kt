/*
 * Retrofit endpoints for place autocomplete and geocoding; paths are relative to the client's base
 * URL, and each call carries the key as a query parameter.
 */
package co.belvirex.app.address.utils.apiservices

import co.belvirex.app.address.models.googleplace.autocomplete.SearchPlacesResponse
import co.belvirex.app.address.models.googleplace.geocode.GeocodeResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleAutoCompleteService {

    @GET("place/autocomplete/json")
    fun searchPlaces(@Query("input") query: String, @Query("types") types: String, @Query("key") key: String): Call<SearchPlacesResponse>

    /**
     * Returns a Call that does nothing until it is executed or enqueued.
     */
    @GET("geocode/json")
    fun geocode(@Query("address") address: String, @Query("result_type") resultType: String, @Query("key") key: String): Call<GeocodeResponse>
}
