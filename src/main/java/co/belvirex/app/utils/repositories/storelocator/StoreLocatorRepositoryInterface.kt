package co.belvirex.app.utils.repositories.storelocator

import androidx.lifecycle.LiveData
import co.belvirex.app.models.app.StoreLocation
import java.util.Locale

interface StoreLocatorRepositoryInterface {
    /** True while the cart offers in-store pickup (the store locator integration is on, with its key). */
    val isStorePickupEnabled: Boolean
    /**
     * The same as selectedStore != null.
     */
    val hasSelectedStore: Boolean
    val selectedStore: StoreLocation?
    val selectedStoreLiveData: LiveData<StoreLocation>
    /**
     * Starts with the favourite saved on the device, if there is one.
     */
    val favoriteStoreLiveData: LiveData<StoreLocation>
    val markerResId: Int
    /**
     * True when the integration's store hours action is enabled.
     */
    val showStoreHours: Boolean
    /**
     * The ISO code of the shop's default country; null when unset.
     */
    val defaultCountry: String?
    val defaultLocale: Locale?
    val userSearchRadiusMiles: Double

    suspend fun allStores(): List<StoreLocation>

    /** The stores that can have the cart ready for pickup, soonest first. */
    suspend fun getPickupAvailability(): List<StoreLocation>

    /** Chooses the pickup store (null for shipping) and marks the cart's lines with it. */
    suspend fun updateSelectedStore(store: StoreLocation?)

    /** Marks the cart's lines with [store]'s code, or removes the mark for null. */
    suspend fun updateCartItems(store: StoreLocation?)
    fun updateFavoriteStore(store: StoreLocation?)
    fun storeHoursUrl(store: StoreLocation): String
}
