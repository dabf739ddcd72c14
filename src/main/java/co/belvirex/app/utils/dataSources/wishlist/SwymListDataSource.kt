/*
 * Implements the multi-list wishlist interface over the Swym list service. Every public operation
 * goes through withSession, which registers this install once, under a device id kept in
 * preferences, and reuses the returned regId and sessionId afterwards. Items travel as JSON arrays
 * of SwymListItem written with Gson. The add, remove, update, create, delete and rename requests
 * themselves are made by the Steps helpers this class calls with the session values.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.app.models.settings.integrations.wishlist.WishlistServiceIntegration
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.services.SwymListService
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.models.wishlist.WishItem
import co.belvirex.datamodel.models.wishlist.Wishlist
import co.belvirex.datamodel.models.wishlist.swym.SwymList
import co.belvirex.datamodel.models.wishlist.swym.SwymListItem
import com.google.gson.Gson
import com.shopify.buy3.Storefront
import java.util.UUID

/**
 * Wishlists kept by Swym; the shopper is this install, registered once under a stored device id.
 */
class SwymListDataSource(retrofitHelper: RetrofitHelper = RetrofitHelper) : WishlistDataSourceInterface {

    companion object {
        private const val DEVICE_ID_KEY = "swym_device_id"

        /**
         * Kept in the companion so isEnabled can be checked without building an instance.
         */
        private val integration: WishlistServiceIntegration?
            get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.SWYM) as? WishlistServiceIntegration

        val isEnabled: Boolean
            get() = integration != null
    }

    /**
     * Lazy, so the endpoint is read once on first use and kept for this instance, while partnerId
     * is read again on each access.
     */
    internal val swymListService: SwymListService by lazy {
        retrofitHelper.createClient(integration?.endpoint.orEmpty()).create(SwymListService::class.java)
    }

    private val partnerId get() = integration?.key.orEmpty()
    /**
     * Null until the first withSession call registers. It is never cleared here, so it lasts as
     * long as the instance.
     */
    private var session: SwymListService.Session? = null

    override val supportsMultiWishlist = true

    override fun isEnabled() = Companion.isEnabled

    override suspend fun addItemToWishlist(variantRawId: String, product: Storefront.Product?, selectedWishlist: Wishlist?): Wishlist? {
        product ?: return null
        // With no list chosen, the first fetched list is used. If the shopper has no lists,
        // nothing is added and null is returned.
        val wishlist = selectedWishlist ?: fetchAllWishlists().firstOrNull() ?: return null
        return withSession { regId, sessionId -> addItemToWishlistSteps(partnerId, regId, sessionId, items(product, listOf(variantRawId)), wishlist) }
    }

    override suspend fun removeVariantsFromWishlist(variantIdList: List<String>, product: Storefront.Product?, selectedWishlist: Wishlist?): Wishlist? {
        // Removal needs a known list; without one no request is sent.
        val wishlist = selectedWishlist ?: return null
        // Only variants actually in this list are sent, each with the product id of its stored
        // item. For example, removing v2 and v9 from a list holding v1 and v2 sends only v2's
        // item.
        val removed = wishlist.items.filter { it.variantId in variantIdList }.map { SwymListItem(it.productId, it.variantId) }
        return withSession { regId, sessionId ->
            removeVariantsFromWishlistSteps(partnerId, regId, sessionId, wishlist.listId, Gson().toJson(removed), wishlist)
        }
    }

    override suspend fun updateVariantInWishlist(product: Storefront.Product?, updatedVariantId: String, oldVariantId: String, selectedWishlist: Wishlist?): Wishlist? {
        // Both a list and a product are needed. The new and the old variant are each serialised as
        // a one-item JSON array.
        val wishlist = selectedWishlist ?: return null
        product ?: return null
        return withSession { regId, sessionId ->
            updateVariantInWishlistSteps(partnerId, regId, sessionId, wishlist.listId, items(product, listOf(updatedVariantId)), items(product, listOf(oldVariantId)), wishlist)
        }
    }

    override suspend fun fetchAllWishlists(): List<Wishlist> = withSession { regId, sessionId ->
        swymListService.fetchLists(partnerId, regId, sessionId).map {
            // Loads each list's items with its own request, so N lists cost N + 1 calls after
            // registration.
            Wishlist(getItemsForWishlist(partnerId, regId, sessionId, it.lid), it.lid, it.lname)
        }
    }

    override suspend fun createNewWishlist(wishlistName: String): Wishlist? =
        withSession { regId, sessionId -> createNewWishlistSteps(partnerId, regId, sessionId, wishlistName) }

    override suspend fun deleteWishlist(wishlistId: String) {
        withSession { regId, sessionId -> deleteWishlistSteps(partnerId, regId, sessionId, wishlistId) }
    }

    override suspend fun updateWishlistName(newName: String, wishlist: Wishlist): Wishlist? =
        withSession { regId, sessionId -> updateWishlistNameSteps(partnerId, regId, sessionId, wishlist.listId, newName) }

    suspend fun getItemsForWishlist(partnerId: String, regId: String, sessionId: String, listId: String): List<WishItem> =
        swymListService.fetchListWithContents(partnerId, regId, sessionId, listId).items.orEmpty().map { it.toWishItem() }

    suspend fun createNewList(partnerId: String, regId: String, sessionId: String, wishlistName: String): SwymList =
        swymListService.createList(partnerId, regId, sessionId, wishlistName)

    private fun items(product: Storefront.Product, variantIds: List<String>): String =
        Gson().toJson(variantIds.map { SwymListItem(RawIdHelper.rawId(product), it, product.onlineStoreUrl) })

    private suspend fun <T> withSession(call: suspend (regId: String, sessionId: String) -> T): T {
        // Registers only when no session is cached. The result is stored before call runs, so
        // later calls skip registration.
        val current = session ?: swymListService.register(partnerId, deviceId()).also { session = it }
        return call(current.regId, current.sessionId)
    }

    private fun deviceId(): String {
        val preferences = PreferencesHelper.getInstance().preferences
        // Returns the stored id. On first use it saves a random UUID, so the install keeps the
        // same Swym shopper across restarts.
        return preferences.getString(DEVICE_ID_KEY, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID_KEY, it).apply() }
    }
}
