/*
 * A titled group of filters from settings; a FilterQuery's categories keep only selected filters.
 */
package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FilterCategory(
    @SerializedName("title") @Expose val title: String = "",
    @SerializedName("filters") @Expose var filters: List<Filter> = listOf()
)
