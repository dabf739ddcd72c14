/*
 * Declares the wishlist operations a data source offers. All but supportsMultiWishlist and
 * isEnabled are suspend functions, and the add, remove, update, create and rename calls return a
 * nullable Wishlist.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.datamodel.models.wishlist.Wishlist
import com.shopify.buy3.Storefront

interface WishlistDataSourceInterface {
    val supportsMultiWishlist: Boolean
    fun isEnabled(): Boolean
    suspend fun addItemToWishlist(variantRawId: String, product: Storefront.Product?, selectedWishlist: Wishlist?): Wishlist?
    suspend fun removeVariantsFromWishlist(variantIdList: List<String>, product: Storefront.Product?, selectedWishlist: Wishlist?): Wishlist?
    suspend fun updateVariantInWishlist(product: Storefront.Product?, updatedVariantId: String, oldVariantId: String, selectedWishlist: Wishlist?): Wishlist?
    suspend fun fetchAllWishlists(): List<Wishlist>
    suspend fun createNewWishlist(wishlistName: String): Wishlist?
    suspend fun deleteWishlist(wishlistId: String)
    suspend fun updateWishlistName(newName: String, wishlist: Wishlist): Wishlist?
}
