package co.belvirex.datamodel.models.wishlist.swym

import co.belvirex.datamodel.models.wishlist.Wishlist
import com.google.gson.annotations.SerializedName

/**
 * A Swym list as its service returns it: id, name and, where fetched with contents, its items.
 */
data class SwymList(
    @SerializedName("lid") val lid: String = "",
    @SerializedName("lname") val lname: String = "",
    @SerializedName("listcontents") val items: List<SwymListItem>? = null,
) {
    /**
     * A list fetched without contents has null items and becomes a Wishlist with none.
     */
    fun toWishlist() = Wishlist(items = items.orEmpty().map { it.toWishItem() }, listId = lid, listName = lname)
}
