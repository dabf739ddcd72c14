/*
 * Serves a collection screen's product lists, choosing a sort source once in init and sending each
 * page request either to the filter repository or to that sort source. init must run first because
 * both data sources are lateinit, and it also clears paging through resetRequests. Each fetch is
 * wrapped in a CancellableCoroutineAdapter whose action loads one page and then updates
 * hasReachedLastPage, which canFetchMore reports back to callers.
 */
package co.belvirex.app.collection.utils.repositories.collection

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.collection.utils.datasources.sort.ShopifySortDataSource
import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCoroutineAdapter
import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.sort.SortDataSourceInterface
import co.belvirex.app.utils.dataSources.sort.algolia.CultureKingsAlgoliaSortDataSource
import co.belvirex.app.utils.dataSources.sort.algolia.DefaultAlgoliaSortDataSource
import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.app.utils.extensions.orFalse
import com.shopify.buy3.Storefront
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Singleton
class CollectionRepository @Inject constructor(belvirexBaseApplication: BelvirexBaseApplication) : CollectionRepositoryInterface {

    private lateinit var shopifyCollectionsDataSource: CollectionsDataSourceInterface
    private lateinit var sortDataSource: SortDataSourceInterface
    /**
     * Read once at construction; it stays null when the application has no searchFeature.
     */
    override var filterRepository: FilterRepositoryInterface? = belvirexBaseApplication.searchFeature?.filterRepository
        private set

    private var hasReachedLastPage = false
    override val canFetchMore: Boolean get() = !hasReachedLastPage

    override fun init(shopifyCollectionsDataSource: CollectionsDataSourceInterface) {
        // The sort source must be assigned before resetRequests, which calls its resetSearch.
        // Calling resetRequests or reading sortOptions before init throws
        // UninitializedPropertyAccessException.
        this.sortDataSource = getEnabledDataSource()
        this.shopifyCollectionsDataSource = shopifyCollectionsDataSource
        resetRequests()
    }

    override val sortOptions: List<BaseSortOption> get() = sortDataSource.sortOptions

    override suspend fun fetchCollectionById(collectionId: String): Storefront.Collection? {
        return shopifyCollectionsDataSource.findCollectionById(collectionId)
    }

    override suspend fun fetchCollectionByHandle(collectionHandle: String): Storefront.Collection? {
        return shopifyCollectionsDataSource.findCollectionByHandle(collectionHandle)
    }

    override fun fetchCollectionProducts(
        collection: Storefront.Collection,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery?,
        fetchNextPage: Boolean,
        success: (List<Storefront.Product>) -> Unit,
        error: (Throwable) -> Unit,
        coroutineDispatcher: CoroutineDispatcher
    ): CancellableRequest {

        // A non-null query whose hasFilters is false still takes the sorted path. The filtered
        // path uses neither collection nor sortOption.
        return if (filterQuery != null && filterQuery.hasFilters) {
            fetchFilteredProducts(filterQuery, fetchNextPage, success, error, coroutineDispatcher)
        } else {
            fetchSortedProducts(collection, sortOption, fetchNextPage, success, error)
        }
    }

    /**
     * Clears both this repository's last-page flag and the sort source's paging; the filter
     * repository's paging is not reset here.
     */
    override fun resetRequests() {
        hasReachedLastPage = false
        sortDataSource.resetSearch()
    }

    private fun fetchFilteredProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean,
        success: (List<Storefront.Product>) -> Unit,
        error: (Throwable) -> Unit,
        coroutineDispatcher: CoroutineDispatcher
    ): CancellableRequest {
        // A null result becomes an empty list. A missing repository or a missing
        // canFetchMoreProducts value counts as no more pages: null.orFalse() is false, so
        // hasReachedLastPage becomes true.
        return CancellableCoroutineAdapter(
            coroutineDispatcher = coroutineDispatcher,
            action = {
                val productsFound =
                    filterRepository?.getCollectionProducts(filterQuery, fetchNextPage)

                hasReachedLastPage = !filterRepository?.canFetchMoreProducts.orFalse()

                return@CancellableCoroutineAdapter productsFound.orEmpty()
            },
            success = success,
            failure = error
        )
    }

    private fun fetchSortedProducts(
        collection: Storefront.Collection,
        sortOption: BaseSortOption?,
        fetchNextPage: Boolean,
        success: (List<Storefront.Product>) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest {

        // Runs on Dispatchers.Main whatever dispatcher was passed to fetchCollectionProducts. The
        // last-page flag is read from the sort source only after its fetch has updated its cursor.
        return CancellableCoroutineAdapter<List<Storefront.Product>>(
            coroutineDispatcher = Dispatchers.Main,
            action = {
                val list = sortDataSource.fetchSortedProducts(collection, fetchNextPage, sortOption)

                hasReachedLastPage = !sortDataSource.canFetchMoreProducts

                return@CancellableCoroutineAdapter list
            },
            success = success,
            failure = failure
        )
    }

    /**
     * Checks the CultureKings Algolia source first, then the default Algolia source, and otherwise
     * falls back to the shared ShopifySortDataSource object. Each init creates a fresh instance of
     * an Algolia source.
     */
    private fun getEnabledDataSource(): SortDataSourceInterface {
        return when {
            CultureKingsAlgoliaSortDataSource.isEnabled() -> CultureKingsAlgoliaSortDataSource()
            DefaultAlgoliaSortDataSource.isEnabled() -> DefaultAlgoliaSortDataSource()
            else -> ShopifySortDataSource
        }
    }
}
