/*
 * Models the selector rows: either an existing wishlist with its name, optional image and item
 * count, or the single create-wishlist entry.
 */
package co.belvirex.app.wishlists.wishlistSelectorDialog

import co.belvirex.datamodel.models.wishlist.Wishlist

sealed class WishlistSelectorItem {
    data class WishlistItem(
        val name: String,
        val imageUrl: String?,
        val itemCount: Int,
        val wishlist: Wishlist
    ) : WishlistSelectorItem()

    object CreateWishlist : WishlistSelectorItem()
}
