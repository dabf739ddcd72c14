/*
 * Gson model collecting the "items" array into searchTerms, a list of FastSimonPopularSearchTerm
 * label entries.
 */
package co.belvirex.app.search.models.responses.fastSimon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonPopularSearchTerms(
    @SerializedName("items")
    @Expose
    var searchTerms: List<FastSimonPopularSearchTerm>
)
