/*
 * Loads collections for a list screen and publishes them, with a loading flag, through LiveData.
 * When navigation items are configured, fetchCollections requests only their collection ids and
 * lists them in navigation order; otherwise it requests all collections. Settings are re-read from
 * the configuration on every access. Any exception clears the loading flag and is logged.
 */
package co.belvirex.app.collectionlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.models.settings.NavigationItem
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch

class CollectionListViewModel(
    private val shopifyCollectionsDataSource: CollectionsDataSourceInterface = ShopifyCollectionsDataSource,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val logger: LogInterface = Logger,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
) : ViewModel() {

    var collectionItemsLiveData = MutableLiveData<List<CollectionItem>>()
    var loadingLiveData = MutableLiveData<Boolean>()

    fun fetchCollections() {
        viewModelScope.launch {
            try {
                loadingLiveData.postValue(true)
                // Configured navigation items decide both which ids are requested and the order of
                // the resulting list.
                if (navigationItems.isNotEmpty()) {
                    val collectionIds = navigationItems.map { it.itemId }

                    val response =
                        shopifyCollectionsDataSource.getCollectionsWithProducts(
                            collectionIds
                        )

                    onNavigationItemsSuccess(response)
                } else {
                    // Without navigation items, no ids are passed, and each collection is wrapped
                    // in response order with no navigation item.
                    val response = shopifyCollectionsDataSource.getCollectionsWithProducts()

                     onCollectionsSuccess(response)
                }
            } catch (exception: Exception) {
                onFailure(exception)
            }
        }
    }

    private fun onNavigationItemsSuccess(collections: List<Storefront.Collection>) {
        // Keys are raw ids. A navigation item whose id is missing from the response gets a null
        // collection rather than being dropped, and duplicate raw ids keep the last collection.
        val allCollectionsDictionary = collections.associateBy { rawIdHelper.rawId(it) }

        val items = navigationItems.map {
            CollectionItem(allCollectionsDictionary[it.itemId.toString()], it)
        }

        // The list is set directly while loading is posted, so observers see the new items before
        // loading turns false.
        collectionItemsLiveData.value = items
        loadingLiveData.postValue(false)
    }

    private fun onCollectionsSuccess(collections: List<Storefront.Collection>) {
        val items = collections.map {
            CollectionItem(it, null)
        }
        collectionItemsLiveData.value = items
        loadingLiveData.postValue(false)
    }

    private fun onFailure(error: Exception) {
        // The item list keeps its previous value; only loading is reset before logging.
        loadingLiveData.postValue(false)
        // TAG is an extension property declared inside Logger, taken for this view model
        logger.logError(with(Logger) { this@CollectionListViewModel.TAG }, error.message, error)
    }

    private val appSettings: Settings?
        get() = belvirexConfiguration.settings
    /**
     * Empty when settings or their navigation items are null, which selects the fetch-all path.
     */
    private val navigationItems: List<NavigationItem>
        get() = appSettings?.navigationItems ?: emptyList()

}
