/*
 * Declares what the app can do with the shopper's wishlists: read the cached lists and the
 * selected list, page through a list's products, add, remove or swap variants, rename, create and
 * delete lists, and find which lists hold a product or variant. Each call that changes a list's
 * items or name returns a Wishlist, except removeProductFromWishList, which returns nothing. Calls
 * that turn ids into raw ids take a RawIdHelperInterface that defaults to RawIdHelper.
 */
package co.belvirex.app.utils.repositories.wishlist

import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.wishlist.Wishlist
import com.belvirex.tracker.events.WishlistAddType
import com.shopify.buy3.Storefront.Product

/**
 * The shopper's wishlists from the enabled provider, cached by list id; variant and product ids
 * are raw Shopify ids.
 */
interface WishlistRepositoryInterface {
    val minimumTitleLength: Int
    val isWishlistEnabled: Boolean
    val supportsMultiWishlist: Boolean

    suspend fun initializeWishlistCache()
    suspend fun getSelectedWishlist(): Wishlist?
    suspend fun setSelectedWishlist(wishlist: Wishlist)

    /** One page of the list's products and whether the end was reached. */
    suspend fun getSelectedWishlistItemsForPage(
        page: Int,
        wishlistId: String,
        rawIdHelper: RawIdHelperInterface = RawIdHelper
    ): Pair<List<ProductWithVariantId>, Boolean>

    suspend fun getWishlistCache(): Map<String, Wishlist>

    /**
     * The collection id and title are optional and default to null; wishlistAddType goes with the
     * product and variant.
     */
    suspend fun addItemToWishlistWithId(
        wishlistId: String,
        variantRawId: String,
        product: Product,
        wishlistAddType: WishlistAddType,
        collectionId: String? = null,
        collectionTitle: String? = null
    ): Wishlist

    /**
     * The variant is given by its id, and the product goes with it.
     */
    suspend fun removeVariantFromWishlist(
        wishlistId: String,
        variantIdToRemove: String,
        product: Product,
        rawIdHelper: RawIdHelperInterface = RawIdHelper
    ): Wishlist

    suspend fun removeProductFromWishList(wishlistId: String, product: Product, rawIdHelper: RawIdHelperInterface = RawIdHelper)

    /**
     * Takes the product with both the new and the old variant id.
     */
    suspend fun updateWishItemInWishlist(
        wishlistId: String,
        product: Product,
        newVariantId: String,
        oldVariantId: String,
        rawIdHelper: RawIdHelperInterface = RawIdHelper
    ): Wishlist

    suspend fun updateWishlistName(newName: String, wishlist: Wishlist): Wishlist

    /** Returns the list that becomes current. */
    suspend fun deleteWishlist(wishlistId: String, resourceRepository: ResourceRepositoryInterface = ResourceRepository): Wishlist

    suspend fun createNewWishlist(wishlistName: String): Wishlist
    fun favoritesHaveChanged(wishlist: Wishlist): Boolean
    suspend fun getWishlistByWishlistId(wishlistId: String): Wishlist
    /**
     * Both ids are optional and default to null, so a caller passes whichever it has.
     */
    fun isProductInAnyList(productId: String? = null, variantId: String? = null): Boolean
    fun getWishlistsForProduct(productId: String? = null, variantId: String? = null): List<Wishlist>
    fun getAllFavoriteVariantIds(): List<String>
    suspend fun getWishlistImageUrl(wishlistId: String): String?
    fun onLogout()
}
