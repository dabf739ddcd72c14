/*
 * Gson model holding one category's nullable "id" string from a JSON response object.
 */
package co.belvirex.app.search.models.responses.fastSimon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonCategory(
    @SerializedName("id")
    @Expose
    var id: String?
)
