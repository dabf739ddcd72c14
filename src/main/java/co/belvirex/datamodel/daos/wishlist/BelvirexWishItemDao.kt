package co.belvirex.datamodel.daos.wishlist

import androidx.room.Dao

@Dao
interface BelvirexWishItemDao
