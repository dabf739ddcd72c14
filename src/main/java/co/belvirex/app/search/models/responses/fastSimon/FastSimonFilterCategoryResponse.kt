/*
 * Gson model for a facets response: "facets" is a nested list of untyped values, and
 * "facets_completed" is a nullable flag.
 */
package co.belvirex.app.search.models.responses.fastSimon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonFilterCategoryResponse(

    @SerializedName("facets")
    @Expose
    val facets: List<List<Any>>?,

    @SerializedName("facets_completed")
    @Expose
    val facetsCompleted: Boolean?
)
