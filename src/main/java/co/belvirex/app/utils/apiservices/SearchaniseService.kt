/*
 * Retrofit endpoint for Searchanise product search.
 */
package co.belvirex.app.utils.apiservices

import co.belvirex.app.models.searchanise.SearchaniseSearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchaniseService {
    /**
     * The fixed query asks for items as JSON. Paging values are sent as strings, e.g. "0" and "20"
     * for the first twenty results.
     */
    @GET("getresults?items=true&output=json")
    suspend fun searchProducts(
        @Query("api_key") apiKey: String,
        @Query("q") searchTerm: String,
        @Query("startIndex") startIndex: String,
        @Query("maxResults") maxResults: String
    ): SearchaniseSearchResponse
}
