/*
 * Declares the contract for loading a Storefront collection by handle or id and for fetching that
 * collection's products with an optional sort option and filter query. The lookups are suspend
 * functions that may yield null, while product fetches report through success and error callbacks
 * and return a CancellableRequest.
 */
package co.belvirex.app.collection.utils.repositories.collection

import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import co.belvirex.datamodel.models.sort.BaseSortOption
import com.shopify.buy3.Storefront
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface CollectionRepositoryInterface {
    val filterRepository: FilterRepositoryInterface?
    val canFetchMore: Boolean
    val sortOptions: List<BaseSortOption>

    /**
     * The default argument is the ShopifyCollectionsDataSource object, so callers that pass
     * nothing use that source.
     */
    fun init(shopifyCollectionsDataSource: CollectionsDataSourceInterface = ShopifyCollectionsDataSource)

    suspend fun fetchCollectionByHandle(collectionHandle: String): Storefront.Collection?

    suspend fun fetchCollectionById(collectionId: String): Storefront.Collection?

    fun fetchCollectionProducts(
        collection: Storefront.Collection,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery?,
        fetchNextPage: Boolean,
        success: (products: List<Storefront.Product>) -> Unit,
        error: (t: Throwable) -> Unit,
        coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
    ): CancellableRequest

    fun resetRequests()
}
