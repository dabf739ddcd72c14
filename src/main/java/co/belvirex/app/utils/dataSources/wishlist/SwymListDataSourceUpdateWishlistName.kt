/*
 * Renames a list on the Swym service and returns a Wishlist built from a fresh fetch of its items.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.datamodel.models.wishlist.Wishlist

/**
 * Renames the list, then fetches the list's items again.
 */
suspend fun SwymListDataSource.updateWishlistNameSteps(
    partnerId: String,
    regId: String,
    sessionId: String,
    wishlistId: String,
    newName: String
): Wishlist {
    swymListService.updateSwymListName(partnerId, regId, sessionId, wishlistId, newName)

    val list = getItemsForWishlist(partnerId, regId, sessionId, wishlistId)
    // newName is used directly rather than read back from the service.
    return Wishlist(items = list, listId = wishlistId, listName = newName)
}
