/*
 * Room row for one wished product variant, linked to its wishlist by wishlistId, with converters
 * to and from the WishItem model.
 */
package co.belvirex.datamodel.entities.wishlist

import androidx.room.Entity
import androidx.room.PrimaryKey
import co.belvirex.datamodel.entities.BelvirexEntity
import co.belvirex.datamodel.models.wishlist.WishItem

@Entity(tableName = "wish_item")
data class BelvirexWishItemEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    val wishlistId: Long = 0,
    val productHandle: String? = null,
    val productId: String = "",
    val variantId: String = "",
) : BelvirexEntity {

    fun toWishItem() = WishItem(
        productHandle = productHandle,
        productId = productId,
        variantId = variantId
    )

    /**
     * Ignores this instance's fields. The id stays 0, so Room assigns a new key on insert, and the
     * caller supplies the owning wishlistId.
     */
    fun fromWishItem(wishItem: WishItem, wishlistId: Long) = BelvirexWishItemEntity(
        wishlistId = wishlistId,
        productHandle = wishItem.productHandle,
        productId = wishItem.productId,
        variantId = wishItem.variantId,
    )
}
