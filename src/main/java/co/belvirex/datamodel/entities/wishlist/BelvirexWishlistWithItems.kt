package co.belvirex.datamodel.entities.wishlist

import androidx.room.Embedded
import androidx.room.Relation
import co.belvirex.datamodel.models.wishlist.Wishlist

/**
 * A wishlist row with the item rows that point at it; as a [Wishlist] the newest item comes first.
 */
data class BelvirexWishlistWithItems(
    @Embedded val wishlist: BelvirexWishlistEntity,
    @Relation(parentColumn = "id", entityColumn = "wishlistId")
    val items: List<BelvirexWishItemEntity>,
) {
    /**
     * Newest first relies on item ids growing with each insert; the numeric id becomes listId,
     * e.g. 3 as "3".
     */
    fun toWishlist() = Wishlist(
        items = items.sortedByDescending { it.id }.map { it.toWishItem() },
        listId = wishlist.id.toString(),
        listName = wishlist.name,
    )
}
