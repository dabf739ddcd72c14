package co.belvirex.app.utils.pokos

/**
 * Whether product grids show the favourite button, and whether the shopper is logged out (then a
 * tap asks to log in).
 */
data class CollectionListFavoriteSettingsData(
    val wishlistEnabled: Boolean,
    val wishlistHideFavoriteForNotLoggedIn: Boolean
) {
    /**
     * Same flag as wishlistHideFavoriteForNotLoggedIn under another name; no token is read here.
     */
    val userTokenIsExpired: Boolean get() = wishlistHideFavoriteForNotLoggedIn

    fun isWishlistEnabled() = wishlistEnabled
}
