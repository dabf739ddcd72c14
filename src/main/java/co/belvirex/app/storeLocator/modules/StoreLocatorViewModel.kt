/*
 * Runs a store locator screen. It loads stores from the store locator repository for a given view
 * mode and caches that list. It publishes results, progress and user-facing errors through
 * LiveData and single-fire events. A text search is geocoded off the main thread into one address,
 * and the cached list is filtered to stores inside the repository's search radius around it.
 * Searches only filter what updateStores last loaded, so no store can match until a load has
 * finished. Picking a store saves it and refreshes checkout before telling the screen to close.
 */
package co.belvirex.app.storeLocator.modules

import android.location.Address
import android.location.Geocoder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.storeLocator.models.StoresViewMode
import co.belvirex.app.storeLocator.utils.AndroidLocationProvider
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepositoryInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import java.io.IOException
import kotlin.math.absoluteValue
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoreLocatorViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val storeLocatorRepository: StoreLocatorRepositoryInterface = StoreLocatorRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val logger: LogInterface = Logger,
    private val belvirexBaseApplication: BelvirexBaseApplication = BelvirexBaseApplication.getInstance(),
    private val androidLocationProvider: AndroidLocationProvider = AndroidLocationProvider()
) : ViewModel() {

    companion object {
        /**
         * Converts the repository's radius in miles into meters, the unit distanceTo returns.
         */
        private const val MILES_TO_METERS = 1609.34
    }

    /**
     * Holds only the latest geocoder search, so a new search can cancel the one before it and
     * onCleared can cancel whichever is still running.
     */
    private var job: Job? = null
    var userErrorLiveEvent: SingleLiveEvent<String> = SingleLiveEvent()

    val storesLiveData = MutableLiveData<List<StoreLocation>>()
    val selectedStoreLiveData = storeLocatorRepository.selectedStoreLiveData
    val favoritedStoreLiveData = storeLocatorRepository.favoriteStoreLiveData
    val showStoreHoursLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Boolean>()

    val finishStoreLocatorLiveEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val startStoreHoursWebViewLiveEvent: SingleLiveEvent<String> = SingleLiveEvent()
    val markerResId: Int = storeLocatorRepository.markerResId
    /**
     * Base list for every search: a blank query shows it whole and other queries filter it. It is
     * empty until the first load completes and is reset to empty when a load fails or the mode is
     * null.
     */
    private var stores: List<StoreLocation> = emptyList()

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    fun updateStores(storesViewMode: StoresViewMode?) {
        showStoreHoursLiveData.postValue(storeLocatorRepository.showStoreHours)

        progressLiveData.postValue(true)
        viewModelScope.launch {
            // A failed fetch is logged, shown to the user as a fetch error, and replaced by an
            // empty list, so progress still turns off and the screen gets a list.
            stores = try {
                when (storesViewMode) {
                    StoresViewMode.ALL_STORES -> storeLocatorRepository.allStores()
                    StoresViewMode.SELECT_PICKUP_STORE -> storeLocatorRepository.getPickupAvailability()
                    null -> emptyList()
                }
            } catch (ex: Exception) {
                logger.logError(Logger.getTAG(this), "Error fetching store locations", ex)
                onError(UserException(resourceRepository.getString(R.string.store_locator_store_fetch_error)))
                emptyList()
            }

            progressLiveData.postValue(false)
            storesLiveData.postValue(stores)
        }
    }

    fun onSearchChanged(searchQuery: String) {
        nativeGeocoderSearch(searchQuery)
    }

    fun updateSelectedStore(store: StoreLocation?) {
        progressLiveData.postValue(true)
        viewModelScope.launch {
            try {
                storeLocatorRepository.updateSelectedStore(store)
                // The finish event is posted only after both the save and the checkout refresh
                // succeed; on any failure the screen stays open and shows the error.
                checkoutRepository.fetchCheckout()
                finishStoreLocatorLiveEvent.postValue(true)
            } catch (ex: Exception) {
                onError(ex)
            } finally {
                progressLiveData.postValue(false)
            }
        }
    }

    fun updateFavoritedStore(store: StoreLocation?) {
        storeLocatorRepository.updateFavoriteStore(store)
    }

    fun onStoreHoursClicked(store: StoreLocation) {
        startStoreHoursWebViewLiveEvent.value = storeLocatorRepository.storeHoursUrl(store)
    }

    private fun onError(exception: Exception) {
        // UserException messages reach the user unchanged; any other exception is replaced by a
        // generic retry message.
        val errorMessage = when (exception) {
            is UserException -> exception.message
            else -> resourceRepository.getString(R.string.store_locator_something_went_wrong_try_again)
        }
        userErrorLiveEvent.postValue(errorMessage)
    }

    /**
     * Searches for stores near the address resolved by the Android SDK's native Geocoder.
     */
    private fun nativeGeocoderSearch(searchQuery: String) {
        val trimmedSearchQuery = searchQuery.trim()
        // A whitespace-only query skips geocoding and shows the whole cached list again.
        if (trimmedSearchQuery.isBlank()) {
            storesLiveData.postValue(stores)
            return
        }

        val defaultCountry = storeLocatorRepository.defaultCountry
        val defaultLocale = storeLocatorRepository.defaultLocale
        // Without a default country or locale the search returns silently: no progress, and the
        // previous results stay on screen.
        if (defaultCountry == null || defaultLocale == null) {
            return
        }

        // Uses the untrimmed query with the country appended, so "Main St" with country "US"
        // becomes "Main St US".
        val searchQueryWithCountryCode = "$searchQuery $defaultCountry"
        val geocoder = androidLocationProvider.newGeocoder(belvirexBaseApplication, defaultLocale)
        // Cancelling the earlier search keeps a slower, older result from overwriting a newer one.
        job?.apply { if (isActive) cancel() }

        progressLiveData.postValue(true)
        job = viewModelScope.launch {
            val fetchedAddress = try {
                withContext(Dispatchers.IO) { fetchAddress(geocoder, searchQueryWithCountryCode) }
            } catch (ex: CancellationException) {
                // Cancellation is rethrown so a superseded search ends without posting anything;
                // other failures become null and so an empty result.
                throw ex
            } catch (ex: Exception) {
                null
            } finally {
                progressLiveData.postValue(false)
            }
            // When no address is found the screen gets an empty list, not the full cached list.
            val nearbyStores = fetchedAddress?.let { address -> filterNearbyStores(address) }
            storesLiveData.postValue(nearbyStores ?: emptyList())
        }
    }

    private fun filterNearbyStores(address: Address): List<StoreLocation> {
        val userLocation = androidLocationProvider.newLocation(address.latitude, address.longitude)
        // For example, a 10 mile radius gives 16093.4 meters.
        val radiusInMeters = storeLocatorRepository.userSearchRadiusMiles * MILES_TO_METERS
        // The comparison is strict, so a store exactly on the radius is left out.
        return stores.filter { (userLocation.distanceTo(it.location)).absoluteValue < radiusInMeters }
    }

    @Throws(IOException::class)
    private fun fetchAddress(geocoder: Geocoder, search: String): Address? {
        // Blocking lookup, which is why the caller runs it on the IO dispatcher; at most one match
        // is requested, and null is returned when there is none.
        val results = geocoder.getFromLocationName(search, 1)
        return results.firstOrNull()
    }
}
