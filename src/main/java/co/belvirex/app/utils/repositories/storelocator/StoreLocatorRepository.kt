/*
 * Keeps the pickup store and the favourite store, and ties the store locator's data to the cart.
 * updateSelectedStore sets the in-memory store, posts it to observers, then rewrites every cart
 * line through CartRepository so the line item key carries the store code. getPickupAvailability
 * totals the cart's quantities per variant, asks the data source which stores can fulfil them, and
 * merges that answer into the full store list. The favourite store goes into preferences as Gson
 * JSON and is read back once, when this object is first used.
 */
package co.belvirex.app.utils.repositories.storelocator

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.R
import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.storelocator.BelvirexStoreLocatorDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import com.google.gson.Gson
import java.util.Locale

/**
 * Stores of the store locator integration: the pickup store chosen for this cart (in memory) and
 * the shopper's favourite store (kept on the device).
 */
object StoreLocatorRepository : StoreLocatorRepositoryInterface {

    /**
     * Preferences key of the favourite store's JSON, written by updateFavoriteStore and read once
     * to seed favoriteStoreLiveData.
     */
    private const val FAVORITE_STORE_KEY = "store_locator_favorite_store"
    private const val STORE_HOURS_ACTION = "storeHours"

    /** Pickup needs the integration's key, the line item attribute that carries the store. */
    override val isStorePickupEnabled: Boolean
        get() = BelvirexStoreLocatorDataSource.lineItemKey != null

    override val selectedStoreLiveData = MutableLiveData<StoreLocation>()
    /**
     * With no saved JSON under the key, the LiveData starts with a null value.
     */
    override val favoriteStoreLiveData = MutableLiveData<StoreLocation>(
        PreferencesHelper.getInstance().preferences.getString(FAVORITE_STORE_KEY, null)?.let { Gson().fromJson(it, StoreLocation::class.java) }
    )

    /**
     * Held only in memory, so a new process starts with no pickup store until updateSelectedStore
     * runs.
     */
    override var selectedStore: StoreLocation? = null
        private set

    override val hasSelectedStore: Boolean
        get() = selectedStore != null

    override val markerResId: Int = R.drawable.ic_shop_location

    /**
     * The `== true` turns a disabled integration or a missing action list into false.
     */
    override val showStoreHours: Boolean
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.STORE_LOCATOR)?.integrationActions
            ?.any { it.name == STORE_HOURS_ACTION && it.enabled } == true

    override val defaultCountry: String?
        get() = BelvirexConfiguration.shop.defaultCountryIsoCode

    /**
     * Pairs the device's language with the shop's country: language "fr" with country "CA" gives
     * fr_CA.
     */
    override val defaultLocale: Locale?
        get() = defaultCountry?.let { Locale(Locale.getDefault().language, it) }

    override val userSearchRadiusMiles = 50.0

    override suspend fun allStores() = BelvirexStoreLocatorDataSource.fetchStores()

    override suspend fun getPickupAvailability(): List<StoreLocation> {
        // Two lines of one variant with counts 1 and 2 become a single entry, the variant's raw id
        // mapped to 3.
        val items = CartRepository.products.groupBy { RawIdHelper.rawId(it.variant) }.mapValues { (_, lines) -> lines.sumOf { it.count } }
        val availability = BelvirexStoreLocatorDataSource.fetchPickupAvailability(items)
            .filter { it.hasPickupAvailability }
            .associateBy { it.storeCode }
        // Stores that the availability answer does not name are dropped; the rest are ordered by
        // their availability enum's declaration order.
        return allStores().mapNotNull { store -> availability[store.storeCode]?.let { store.copy(pickupAvailability = it.pickupAvailability) } }
            .sortedBy { it.pickupAvailability?.ordinal }
    }

    override suspend fun updateSelectedStore(store: StoreLocation?) {
        selectedStore = store
        // postValue reaches observers later on the main thread, while selectedStore can already be
        // read.
        selectedStoreLiveData.postValue(store)
        updateCartItems(store)
    }

    override suspend fun updateCartItems(store: StoreLocation?) {
        // Without the line item key, the cart is left unchanged.
        val key = BelvirexStoreLocatorDataSource.lineItemKey ?: return
        CartRepository.updateCartItems(CartRepository.products.map { item ->
            item.copy(customAttributes = if (store == null) item.customAttributes - key else item.customAttributes + (key to store.storeCode))
        })
    }

    override fun updateFavoriteStore(store: StoreLocation?) {
        // A null store puts a null string, which SharedPreferences treats as removing the key;
        // apply writes in the background.
        PreferencesHelper.getInstance().preferences.edit().putString(FAVORITE_STORE_KEY, store?.let { Gson().toJson(it) }).apply()
        favoriteStoreLiveData.postValue(store)
    }

    override fun storeHoursUrl(store: StoreLocation) = store.hoursUrl.orEmpty()
}
