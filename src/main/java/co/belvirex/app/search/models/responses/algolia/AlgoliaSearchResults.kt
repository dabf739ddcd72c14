package co.belvirex.app.search.models.responses.algolia

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One page of an Algolia products search; [page] counts from 0, [pages] is the page count. */
class AlgoliaSearchResults(
    @SerializedName("hits") @Expose val hits: List<Hit>? = null,
    @SerializedName("page") @Expose val page: Int? = null,
    @SerializedName("nbPages") @Expose val pages: Int? = null
) {
    /** [id] is the Shopify product's numeric id. */
    class Hit(@SerializedName("id") @Expose val id: String? = null)
}
