package co.belvirex.app.models.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** An Algolia facets search: each facet attribute's values with their product counts. */
class AlgoliaFacetsResponse(
    @SerializedName("facets") @Expose val facets: Map<String, Map<String, Any>> = mapOf()
)
