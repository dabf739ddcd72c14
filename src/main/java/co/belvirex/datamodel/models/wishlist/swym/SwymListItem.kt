package co.belvirex.datamodel.models.wishlist.swym

import co.belvirex.datamodel.models.wishlist.WishItem
import com.google.gson.annotations.SerializedName

/**
 * A Swym list entry: raw product id (empi), raw variant id (epi) and product url (du).
 */
data class SwymListItem(
    @SerializedName("empi") val productId: String = "",
    @SerializedName("epi") val variantId: String = "",
    @SerializedName("du") val productUrl: String? = null,
) {
    /** The handle is the last path segment of the product url. */
    fun toWishItem() = WishItem(productUrl?.substringAfterLast("/products/", "")?.substringBefore("?")?.ifEmpty { null }, productId, variantId)
}
