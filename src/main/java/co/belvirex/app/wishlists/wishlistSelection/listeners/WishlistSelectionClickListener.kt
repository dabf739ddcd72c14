package co.belvirex.app.wishlists.wishlistSelection.listeners

import co.belvirex.datamodel.models.wishlist.Wishlist

/** Taps on a wishlist row and on its edit and delete options. */
interface WishlistSelectionClickListener {
    /**
     * Each callback receives the tapped row's wishlist, not its position.
     */
    fun onWishlistClicked(wishlist: Wishlist)
    fun onItemEditClicked(wishlist: Wishlist)
    fun onItemDeleteClicked(wishlist: Wishlist)
}
