/*
 * Holds one row's display data together with the Wishlist that a tap acts on.
 */
package co.belvirex.app.wishlists.wishlistSelectorRemoveDialog

import co.belvirex.datamodel.models.wishlist.Wishlist

data class WishlistSelectorRemoveItem(
    val name: String,
    val imageUrl: String?,
    val itemCount: Int,
    val wishlist: Wishlist
)
