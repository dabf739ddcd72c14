package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.datamodel.models.wishlist.Wishlist

/**
 * Creates a new list and returns it as a Wishlist.
 */
suspend fun SwymListDataSource.createNewWishlistSteps(
    partnerId: String,
    regId: String,
    sessionId: String,
    wishlistName: String
): Wishlist {
    // The caller gets the created list as converted by toWishlist, not a fresh fetch.
    return createNewList(partnerId, regId, sessionId, wishlistName).toWishlist()
}
