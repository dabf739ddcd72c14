/*
 * Swaps one variant for another in a single service call, then rebuilds the Wishlist from a fresh
 * fetch in fetched order, keeping only the passed wishlist's name.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.datamodel.models.wishlist.Wishlist

/**
 * Replaces a variant in the list, then fetches the list's items again.
 */
suspend fun SwymListDataSource.updateVariantInWishlistSteps(
    partnerId: String,
    regId: String,
    sessionId: String,
    wishlistId: String,
    variantToAdd: String,
    variantToDelete: String,
    wishlist: Wishlist
): Wishlist {
    // The fetch runs after this call so that the result shows both the addition and the removal.
    swymListService.updateSwymVariant(partnerId, regId, sessionId, wishlistId, variantToAdd, variantToDelete)

    val list = getItemsForWishlist(partnerId, regId, sessionId, wishlistId)
    val listName = wishlist.listName
    return Wishlist(items = list, listId = wishlistId, listName = listName)
}
