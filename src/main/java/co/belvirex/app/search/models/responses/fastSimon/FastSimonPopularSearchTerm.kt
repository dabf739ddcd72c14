/*
 * Gson model for one popular search term, read from the JSON field "label" into searchTerm.
 */
package co.belvirex.app.search.models.responses.fastSimon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonPopularSearchTerm(
    @SerializedName("label")
    @Expose
    val searchTerm: String
)
