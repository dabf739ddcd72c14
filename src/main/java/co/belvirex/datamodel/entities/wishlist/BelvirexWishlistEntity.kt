package co.belvirex.datamodel.entities.wishlist

import androidx.room.Entity
import androidx.room.PrimaryKey
import co.belvirex.datamodel.entities.BelvirexEntity

/**
 * Row for one wishlist of the native (on-device) wishlist.
 */
@Entity(tableName = "wishlist")
data class BelvirexWishlistEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    val name: String = "",
) : BelvirexEntity
