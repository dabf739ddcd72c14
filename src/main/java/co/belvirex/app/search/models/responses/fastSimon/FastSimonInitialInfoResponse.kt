/*
 * Gson model reading two nullable fields: the integer "cdn_cache_key" as cacheKey and the
 * "avoid_tag_prefixes" string.
 */
package co.belvirex.app.search.models.responses.fastSimon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonInitialInfoResponse(
    @SerializedName("cdn_cache_key")
    @Expose
    val cacheKey: Int?,
    @SerializedName("avoid_tag_prefixes")
    @Expose
    val avoidTagPrefixes: String?
)
