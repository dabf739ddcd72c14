/*
 * Gson model pairing an inventory indicator type with its string value; both default to null.
 */
package co.belvirex.app.models.storeLocator.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BelvirexInventoryIndicator(

    @SerializedName("type")
    @Expose
    val type: BelvirexInventoryIndicatorType? = null,

    @SerializedName("value")
    @Expose
    val value: String? = null
)
