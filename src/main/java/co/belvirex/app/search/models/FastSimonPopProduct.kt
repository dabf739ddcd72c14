/*
 * Gson model holding one product's id, read from the JSON field "id".
 */
package co.belvirex.app.search.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonPopProduct(
    @SerializedName("id")
    @Expose
    val productId: String
)
