package co.belvirex.app.search.models.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** [page] counts from 1. */
class SpotSearchAttributesRequest(
    @SerializedName("query") @Expose val query: String?,
    @SerializedName("page") @Expose val page: Int,
    @SerializedName("limit") @Expose val limit: Int
)
