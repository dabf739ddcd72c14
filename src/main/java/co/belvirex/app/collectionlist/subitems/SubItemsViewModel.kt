/*
 * Loads the collections behind a navigation entry's sub items and exposes them as LiveData,
 * together with a loading flag and the cart item count. Assigning navigationItem is the only thing
 * in this class that starts a load. The result pairs each fetched collection with its matching sub
 * item.
 */
package co.belvirex.app.collectionlist.subitems

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.pokos.CollectionSubItemsData
import co.belvirex.app.models.settings.NavigationItem
import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.Logger
import kotlinx.coroutines.launch

class SubItemsViewModel : ViewModel() {

    var navigationItem: NavigationItem? = null
        set(value) {
            field = value
            // Every assignment, including null or the same value again, launches a new fetch
            // coroutine.
            fetchData()
        }

    var collectionSubItemsDataLiveData: MutableLiveData<CollectionSubItemsData> =
        MutableLiveData()

    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Refers to the cart repository's own LiveData, so the count follows cart changes made
     * anywhere.
     */
    val productsCountLiveData: MutableLiveData<Int> = CartRepository.itemsCountLiveData

    private fun fetchData() {
        viewModelScope.launch {
            try {
                loadingLiveData.postValue(true)
                // Sub items without a collection id are left out of the request. For example, ids
                // 5, null and 7 request only 5 and 7. With no item or no sub items, nothing is
                // published and loading just goes true then false.
                navigationItem?.subItems?.let { subItems ->
                    val cdsi: CollectionsDataSourceInterface = ShopifyCollectionsDataSource
                    // Fetched collections are paired with the sub items by collection id
                    val collections = cdsi.getCollectionsWithProducts(subItems.mapNotNull { it.collectionId }).map { collection ->
                        CollectionItem(
                            collection, subItems.firstOrNull { it.collectionId?.toString() == RawIdHelper.rawId(collection) }
                        )
                    }
                    // Sent with the parent entry's image URL. A collection with no matching sub
                    // item is kept, paired with null, and the list order follows the data source's
                    // order.
                    collectionSubItemsDataLiveData.value = CollectionSubItemsData(navigationItem?.imageUrl, collections)
                }

                loadingLiveData.postValue(false)
            } catch (e: Exception) {
                // Any failure clears the loading flag and logs only the exception message. The
                // list LiveData keeps its previous value.
                loadingLiveData.postValue(false)
                with(Logger) { logError(this@launch.TAG, e.message) }
            }
        }
    }
}
