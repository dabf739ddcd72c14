package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.datamodel.models.wishlist.swym.SwymList

/**
 * Deletes the list and returns the service's response.
 */
suspend fun SwymListDataSource.deleteWishlistSteps(
    partnerId: String,
    regId: String,
    sessionId: String,
    wishlistId: String,
): SwymList {
    // No refetch follows, so the result is the raw SwymList from the service.
    return swymListService.deleteList(partnerId, regId, sessionId, wishlistId)
}
