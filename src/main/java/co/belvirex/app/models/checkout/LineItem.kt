/*
 * Holds one checkout line item read by Gson from snake_case JSON keys. Every field is nullable and
 * defaults to null, and currency maps by its own field name.
 */
package co.belvirex.app.models.checkout

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class LineItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("price") val price: BigDecimal? = null,
    @SerializedName("compare_at_price") val compareAtPrice: BigDecimal? = null,
    @SerializedName("variant_id") val variantId: String? = null,
    @SerializedName("image") val image: String? = null,
    val currency: String? = null,
) {

    // Image URLs come protocol-relative ("//host/path"), so every "//" is swapped for "https://".
    fun getImageUrl(): String? {
        // A null image gives null, and a string with no "//" comes back unchanged.
        return image?.replace("//", "https://")
    }
}
