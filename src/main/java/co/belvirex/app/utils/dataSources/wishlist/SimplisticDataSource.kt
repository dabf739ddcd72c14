/*
 * Adapts a single-list wishlist web service to the app's wishlist interface. Each call reads the
 * enabled integration for the endpoint and shop key, sends the signed-in user's id as the shopper,
 * and wraps the item list the service returns in one fixed Wishlist. Create, delete and rename
 * make no request; they return null, Unit or the list they were given.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.app.models.settings.integrations.wishlist.WishlistServiceIntegration
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.services.SimplisticService
import co.belvirex.datamodel.DEFAULT_WISHLIST_NAME
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.models.wishlist.WishItem
import co.belvirex.datamodel.models.wishlist.Wishlist
import com.shopify.buy3.Storefront

/**
 * The simplistic-wishlist service: one list per signed-in shopper, kept under the customer's id so
 * it is found again after signing in; lists can't be created, renamed or deleted.
 */
object SimplisticDataSource : WishlistDataSourceInterface {

    /**
     * Every Wishlist built here carries this id, so callers see the same single list across
     * fetches and edits.
     */
    private const val LIST_ID = "simplistic"

    /**
     * Re-read on every access, so turning the integration on or off takes effect at once; null
     * while it is off.
     */
    private val integration: WishlistServiceIntegration?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.SIMPLISTIC) as? WishlistServiceIntegration

    /**
     * Builds a new client from the current endpoint on each use rather than keeping one.
     */
    private val service: SimplisticService
        get() = RetrofitHelper.createClient(integration?.endpoint.orEmpty()).create(SimplisticService::class.java)

    private val shop get() = integration?.key.orEmpty()

    override val supportsMultiWishlist = false

    /**
     * The service counts as usable exactly when its integration is enabled.
     */
    override fun isEnabled() = integration != null

    override suspend fun addItemToWishlist(variantRawId: String, product: Storefront.Product?, selectedWishlist: Wishlist?): Wishlist? {
        // Without a product there is no product id or handle to send, so nothing is added.
        product ?: return null
        // The service replies with the list's items after the add, and those become the returned
        // list.
        return wishlist(service.addItem(shop, shopperId(), RawIdHelper.rawId(product), variantRawId, product.handle))
    }

    override suspend fun removeVariantsFromWishlist(variantIdList: List<String>, product: Storefront.Product?, selectedWishlist: Wishlist?): Wishlist? =
        wishlist(service.removeItems(shop, shopperId(), variantIdList))

    override suspend fun updateVariantInWishlist(product: Storefront.Product?, updatedVariantId: String, oldVariantId: String, selectedWishlist: Wishlist?): Wishlist? {
        // Checked before the removal, so a null product leaves the old variant in place.
        product ?: return null
        // The reply to the removal is discarded; the list returned comes from the add that
        // follows, so it reflects both steps.
        service.removeItems(shop, shopperId(), listOf(oldVariantId))
        return addItemToWishlist(updatedVariantId, product, selectedWishlist)
    }

    /**
     * Always exactly one list.
     */
    override suspend fun fetchAllWishlists(): List<Wishlist> = listOf(wishlist(service.getWishlist(shop, shopperId())))

    /**
     * Lists can't be created here, so null tells the caller nothing was made.
     */
    override suspend fun createNewWishlist(wishlistName: String): Wishlist? = null

    override suspend fun deleteWishlist(wishlistId: String) = Unit

    /**
     * Renaming is ignored; the given list comes back unchanged.
     */
    override suspend fun updateWishlistName(newName: String, wishlist: Wishlist): Wishlist? = wishlist

    private fun wishlist(items: List<WishItem>) = Wishlist(items, LIST_ID, DEFAULT_WISHLIST_NAME)

    /**
     * Read on each call, so signing in as another user switches which list is used.
     */
    private suspend fun shopperId(): String = UserRepository.getUserId().orEmpty()
}
