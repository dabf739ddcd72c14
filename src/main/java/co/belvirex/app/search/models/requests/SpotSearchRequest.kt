package co.belvirex.app.search.models.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A Spot search: the [query] conditions and the text and page to search. */
class SpotSearchRequest(
    @SerializedName("query") @Expose val query: List<Map<String, Any>>,
    @SerializedName("attributes") @Expose val attributes: SpotSearchAttributesRequest
)
