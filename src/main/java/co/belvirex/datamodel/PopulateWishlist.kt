package co.belvirex.datamodel

import co.belvirex.datamodel.entities.wishlist.BelvirexWishlistEntity

const val DEFAULT_WISHLIST_NAME = "Favorites"

/**
 * Seeds a new database with the default wishlist, so there is always one list to save to.
 */
suspend fun populateWishlist(database: AppDatabase) {
    database.belvirexWishlistDao().insert(BelvirexWishlistEntity(name = DEFAULT_WISHLIST_NAME))
}
