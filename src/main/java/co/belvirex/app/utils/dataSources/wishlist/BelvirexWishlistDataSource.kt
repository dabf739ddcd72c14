/*
 * Keeps wishlists and their items in Room, fetching each DAO from the database on every use. Each
 * change except deletion parses the list id from Wishlist.listId and writes through the item or
 * list DAO. It then reads the list back with its items, so callers receive what was stored. An
 * unparsable id or an unknown list gives null. fetchAllWishlists creates the default list when
 * none exist, and adding an item relies on that to always have a list to fall back to.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.datamodel.AppDatabase
import co.belvirex.datamodel.DEFAULT_WISHLIST_NAME
import co.belvirex.datamodel.entities.wishlist.BelvirexWishItemEntity
import co.belvirex.datamodel.entities.wishlist.BelvirexWishlistEntity
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.models.wishlist.Wishlist
import com.shopify.buy3.Storefront

/**
 * The on-device wishlists (belvirex-wishlist and -v2), kept in the app's Room database.
 */
class BelvirexWishlistDataSource(
    private val database: AppDatabase = BelvirexBaseApplication.instance.db
) : WishlistDataSourceInterface {

    companion object {
        /**
         * The flag is recomputed on every read, so switching either local wishlist integration on
         * or off takes effect without a new instance; either one enables it.
         */
        val isEnabled: Boolean
            get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.LOCAL_WISHLIST_V2) != null ||
                IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.LOCAL_WISHLIST) != null
    }

    private val wishlistDao get() = database.belvirexWishlistDao()
    private val itemDao get() = database.belvirexWishItemDao()

    override val supportsMultiWishlist = true

    override fun isEnabled() = Companion.isEnabled

    /** Adds the variant once; without a known list it goes to the first list. */
    override suspend fun addItemToWishlist(variantRawId: String, product: Storefront.Product?, selectedWishlist: Wishlist?): Wishlist? {
        // Without the product there is no handle or raw product id to store, so nothing is added
        // and null is returned.
        product ?: return null
        // A selected list that no longer exists also falls back to the first list, and first()
        // cannot be empty because fetchAllWishlists inserts the default list into an empty table.
        val listId = listIdOf(selectedWishlist)?.takeIf { wishlist(it) != null } ?: fetchAllWishlists().first().listId.toLong()
        // The count check keeps one row per variant per list, so adding the same variant twice
        // leaves one entry.
        if (itemDao.count(listId, variantRawId) == 0) {
            itemDao.insert(BelvirexWishItemEntity(wishlistId = listId, productHandle = product.handle, productId = RawIdHelper.rawId(product), variantId = variantRawId))
        }
        return wishlist(listId)
    }

    override suspend fun removeVariantsFromWishlist(variantIdList: List<String>, product: Storefront.Product?, selectedWishlist: Wishlist?): Wishlist? {
        // A null or non-numeric list id changes nothing and returns null.
        val listId = listIdOf(selectedWishlist) ?: return null
        itemDao.deleteVariants(listId, variantIdList)
        return wishlist(listId)
    }

    /** The new variant takes the old one's place in the list. */
    override suspend fun updateVariantInWishlist(product: Storefront.Product?, updatedVariantId: String, oldVariantId: String, selectedWishlist: Wishlist?): Wishlist? {
        val listId = listIdOf(selectedWishlist) ?: return null
        itemDao.updateVariant(listId, oldVariantId, updatedVariantId)
        return wishlist(listId)
    }

    /** All lists, oldest first; a database without lists gets the default one first. */
    override suspend fun fetchAllWishlists(): List<Wishlist> {
        // This must run before the read, so the first call on an empty database returns the
        // default list instead of nothing.
        wishlistDao.insertIfEmpty(DEFAULT_WISHLIST_NAME)
        return database.belvirexWishlistWithItemsDao().getWishlists().map { it.toWishlist() }
    }

    /**
     * The new row id returned by insert is read back to build the Wishlist.
     */
    override suspend fun createNewWishlist(wishlistName: String): Wishlist? =
        wishlist(wishlistDao.insert(BelvirexWishlistEntity(name = wishlistName)))

    override suspend fun deleteWishlist(wishlistId: String) {
        val listId = wishlistId.toLongOrNull() ?: return
        // Items are deleted before their list, so no item is left pointing at a removed list; a
        // non-numeric id returns before either delete.
        itemDao.deleteAll(listId)
        wishlistDao.delete(listId)
    }

    override suspend fun updateWishlistName(newName: String, wishlist: Wishlist): Wishlist? {
        val listId = listIdOf(wishlist) ?: return null
        wishlistDao.rename(listId, newName)
        return wishlist(listId)
    }

    /**
     * List ids are the Room row ids as strings; null or non-numeric input gives null.
     */
    private fun listIdOf(wishlist: Wishlist?) = wishlist?.listId?.toLongOrNull()

    private suspend fun wishlist(listId: Long) = database.belvirexWishlistWithItemsDao().getWishlist(listId)?.toWishlist()
}
