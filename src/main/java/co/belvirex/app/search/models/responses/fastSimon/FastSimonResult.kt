/*
 * Gson model for a result holding "items" products and "categories" entries; both Kotlin defaults
 * are empty lists.
 */
package co.belvirex.app.search.models.responses.fastSimon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonResult(

    @SerializedName("items")
    @Expose
    val items: List<FastSimonProduct> = emptyList(),

    @SerializedName("categories")
    @Expose
    val categories: List<FastSimonCategory> = emptyList()
)
