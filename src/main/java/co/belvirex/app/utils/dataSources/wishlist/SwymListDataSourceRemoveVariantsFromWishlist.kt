/*
 * Removes items through the Swym service, then rebuilds the Wishlist from a fresh fetch, keeping
 * the fetched order where the add step reverses it.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.datamodel.models.wishlist.Wishlist

/**
 * Deletes the items from the list, then fetches the list's items again.
 */
suspend fun SwymListDataSource.removeVariantsFromWishlistSteps(
    partnerId: String,
    regId: String,
    sessionId: String,
    wishlistId: String,
    deletedSwymItems: String,
    wishlist: Wishlist,
): Wishlist {
    // The delete must finish before the fetch so that the refetched items leave out the removed
    // ones.
    swymListService.deleteSwymVariants(partnerId, regId, sessionId, wishlistId, deletedSwymItems)

    val list = getItemsForWishlist(partnerId, regId, sessionId, wishlistId)
    val listName = wishlist.listName
    return Wishlist(items = list, listId = wishlistId, listName = listName)
}
