package co.belvirex.app.search.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A record of Algolia's popular searches index: the searched [query]. */
class PopularSearchHit(@SerializedName("query") @Expose val query: String? = null)
