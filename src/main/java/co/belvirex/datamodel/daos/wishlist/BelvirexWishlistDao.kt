/*
 * Room statements for wishlist rows. insert returns the new generated id. rename and delete return
 * the number of rows changed, so zero means no wishlist had that id.
 */
package co.belvirex.datamodel.daos.wishlist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import co.belvirex.datamodel.entities.wishlist.BelvirexWishlistEntity

@Dao
interface BelvirexWishlistDao {
    @Insert
    suspend fun insert(wishlist: BelvirexWishlistEntity): Long

    /** One statement, so two callers seeding at once still leave a single list. */
    @Query("INSERT INTO wishlist (name) SELECT :name WHERE NOT EXISTS (SELECT 1 FROM wishlist)")
    suspend fun insertIfEmpty(name: String)

    @Query("UPDATE wishlist SET name = :name WHERE id = :id")
    suspend fun rename(id: Long, name: String): Int

    @Query("DELETE FROM wishlist WHERE id = :id")
    suspend fun delete(id: Long): Int
}
