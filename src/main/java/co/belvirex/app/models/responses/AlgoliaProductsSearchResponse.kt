package co.belvirex.app.models.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One page of an Algolia products search; [page] counts from 0. */
class AlgoliaProductsSearchResponse(
    @SerializedName("hits") @Expose val hits: List<Hit>? = null,
    @SerializedName("page") @Expose val page: Int? = null,
    @SerializedName("nbPages") @Expose val numberOfPages: Int? = null
) {
    /** [id] is the Shopify product's numeric id. */
    class Hit(@SerializedName("id") @Expose val id: String? = null)
}
