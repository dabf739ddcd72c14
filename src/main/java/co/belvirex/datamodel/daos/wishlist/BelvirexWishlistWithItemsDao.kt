/*
 * Reads wishlists together with their item rows. @Transaction has Room run the wishlist query and
 * the item relation query as one read. getWishlist returns null when no row has the id.
 */
package co.belvirex.datamodel.daos.wishlist

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import co.belvirex.datamodel.entities.wishlist.BelvirexWishlistWithItems

@Dao
interface BelvirexWishlistWithItemsDao {
    @Transaction
    @Query("SELECT * FROM wishlist ORDER BY id")
    suspend fun getWishlists(): List<BelvirexWishlistWithItems>

    @Transaction
    @Query("SELECT * FROM wishlist WHERE id = :id")
    suspend fun getWishlist(id: Long): BelvirexWishlistWithItems?
}
