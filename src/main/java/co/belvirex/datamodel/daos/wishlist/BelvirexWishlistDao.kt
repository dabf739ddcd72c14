package co.belvirex.datamodel.daos.wishlist

import androidx.room.Dao
import androidx.room.Insert
import co.belvirex.datamodel.entities.wishlist.BelvirexWishlistEntity

@Dao
interface BelvirexWishlistDao {
    @Insert
    suspend fun insert(wishlist: BelvirexWishlistEntity): Long
}
