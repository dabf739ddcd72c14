/*
 * Gson model mapping a JSON "hits" array to PopularSearchHit entries; the Kotlin default is an
 * empty list.
 */
package co.belvirex.app.search.models.responses.algolia

import co.belvirex.app.search.models.PopularSearchHit
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AlgoliaPopularSearchesResponse(
    @SerializedName("hits")
    @Expose
    var hits: List<PopularSearchHit> = listOf()
)
