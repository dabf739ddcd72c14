package co.belvirex.datamodel

/**
 * Changing this names only lists seeded afterwards, not stored ones.
 */
const val DEFAULT_WISHLIST_NAME = "Favorites"

/**
 * Seeds the default wishlist when there is no list, so there is always one list to save to.
 */
suspend fun populateWishlist(database: AppDatabase) {
    database.belvirexWishlistDao().insertIfEmpty(DEFAULT_WISHLIST_NAME)
}
