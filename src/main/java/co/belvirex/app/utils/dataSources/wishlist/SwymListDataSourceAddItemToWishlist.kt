package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.datamodel.models.wishlist.Wishlist

/**
 * Adds the items to the list, then fetches the list's items again and returns them in reverse order.
 */
suspend fun SwymListDataSource.addItemToWishlistSteps(
    partnerId: String,
    regId: String,
    sessionId: String,
    newItems: String,
    wishlist: Wishlist,
): Wishlist {
    // The list id comes from the passed Wishlist, so it must already exist on the service.
    val listId = wishlist.listId
    swymListService.addSwymVariant(partnerId, regId, sessionId, listId, newItems)

    val list = getItemsForWishlist(partnerId, regId, sessionId, listId)
    val listName = wishlist.listName
    // Only this path reverses the fetched items; the other mutation paths keep service order.
    return Wishlist(items = list.reversed(), listId = listId, listName = listName)
}
