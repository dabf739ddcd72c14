/*
 * Room queries on wish_item rows, each limited to one wishlist id, so rows of other lists are
 * never touched. insert returns the new row id, and the update and delete calls return how many
 * rows changed.
 */
package co.belvirex.datamodel.daos.wishlist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import co.belvirex.datamodel.entities.wishlist.BelvirexWishItemEntity

@Dao
interface BelvirexWishItemDao {
    @Insert
    suspend fun insert(item: BelvirexWishItemEntity): Long

    /**
     * A result above zero means the variant is already saved on that list.
     */
    @Query("SELECT COUNT(*) FROM wish_item WHERE wishlistId = :wishlistId AND variantId = :variantId")
    suspend fun count(wishlistId: Long, variantId: String): Int

    @Query("DELETE FROM wish_item WHERE wishlistId = :wishlistId AND variantId IN (:variantIds)")
    suspend fun deleteVariants(wishlistId: Long, variantIds: List<String>): Int

    @Query("DELETE FROM wish_item WHERE wishlistId = :wishlistId")
    suspend fun deleteAll(wishlistId: Long): Int

    @Query("UPDATE wish_item SET variantId = :newVariantId WHERE wishlistId = :wishlistId AND variantId = :oldVariantId")
    suspend fun updateVariant(wishlistId: Long, oldVariantId: String, newVariantId: String): Int
}
