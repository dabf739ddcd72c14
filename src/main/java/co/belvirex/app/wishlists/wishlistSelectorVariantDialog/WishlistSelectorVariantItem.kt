package co.belvirex.app.wishlists.wishlistSelectorVariantDialog

import co.belvirex.datamodel.models.wishlist.Wishlist

/** A row of the variant dialog's wishlist spinner: a wishlist, or the entry that creates one. */
sealed class WishlistSelectorVariantItem {
    /**
     * A plain class, so equals is identity: two items built from equal fields are not equal.
     */
    class WishlistItem(
        wishlistName: String,
        wishlistImageUrl: String?,
        val itemCount: Int,
        val selected: Boolean,
        val wishlist: Wishlist
    ) : WishlistSelectorVariantItem() {
        val name = wishlistName
        val imageUrl = wishlistImageUrl
    }

    /**
     * A single instance, so == matches it.
     */
    object CreateWishlist : WishlistSelectorVariantItem()
}
