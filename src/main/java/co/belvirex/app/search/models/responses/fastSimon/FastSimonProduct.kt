/*
 * Gson model carrying a single product's nullable "id" string from a JSON response.
 */
package co.belvirex.app.search.models.responses.fastSimon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonProduct(
    @SerializedName("id")
    @Expose
    var id: String?
)
