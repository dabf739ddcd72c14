/*
 * Gson model wrapping the "items" array of a response as a list of FastSimonProduct entries.
 */
package co.belvirex.app.search.models.responses.fastSimon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonFilteredProductsResponse(
    @SerializedName("items")
    @Expose
    val items: List<FastSimonProduct>
)
