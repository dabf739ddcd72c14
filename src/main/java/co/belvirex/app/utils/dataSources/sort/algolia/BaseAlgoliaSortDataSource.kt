/*
 * Shared base for sort sources that page through Algolia indexes and then load the matching
 * products from Shopify. setup() opens one index per configured sort option, keeps a fallback
 * product index and resets paging. fetchSortedProducts picks an index, searches one page of the
 * collection, records the paging state from the response, and then looks up the hit IDs. If
 * setup() has not run, both index sources are empty and the fetch throws.
 */
package co.belvirex.app.utils.dataSources.sort.algolia

import co.belvirex.app.models.responses.AlgoliaProductsSearchResponse
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.dataSources.sort.SortDataSourceInterface
import co.belvirex.app.utils.extensions.searchAlgoliaAsync
import co.belvirex.app.utils.extensions.shopify.getAlgoliaFacetFilter
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelperInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.models.sort.AlgoliaSortOption
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.extensions.numbers.orZero
import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.shopify.buy3.Storefront
import org.json.JSONArray

// Deprecated: Will move to search module.
@Suppress("DEPRECATION")
@Deprecated(message = "Will move to search module", replaceWith = ReplaceWith("co.belvirex.search.<someSubPackage>.<nameOfThisFile>"))
abstract class BaseAlgoliaSortDataSource(
    private val algoliaClientHelper: AlgoliaClientHelperInterface = AlgoliaClientHelper
) : SortDataSourceInterface {

    companion object {
        /**
         * Each Algolia page requests 12 hits, so a single fetch sends at most 12 product IDs to
         * Shopify.
         */
        private const val HITS_PER_PAGE = 12
    }

    private var fallbackSearchIndex: Index? = null
    private var hasReachedLastPage = false
    private var nextPageNumber = 0
    /**
     * Keyed by each sort option's label. sortOptions builds its entries from these keys, and
     * getIndex looks them up by sortName.
     */
    protected open var sortIndexesMap: MutableMap<String, Index> = mutableMapOf()

    fun getIntegration(): AlgoliaIntegration? {
        // Only the first integration that is an enabled AlgoliaIntegration is returned. The result
        // is null when the settings or any such integration are missing.
        return BelvirexConfiguration.app?.settings?.getIntegrations(Gson())?.firstOrNull {
            it is AlgoliaIntegration && it.enabled
        } as? AlgoliaIntegration
    }

    override fun setup() {
        // Options missing a key or label are skipped, as are options whose index the client cannot
        // open. A repeated label overwrites the earlier index.
        getIntegration()?.sortOptions?.mapNotNull { facet ->
            safeLet(facet.key, facet.label) { key, label ->
                algoliaClientHelper.client?.getIndex(key)?.let {
                    sortIndexesMap.put(label, it)
                }
            }
        }
        fallbackSearchIndex = algoliaClientHelper.getNewProductSearchIndex()
        resetSearch()
    }

    override val canFetchMoreProducts: Boolean
        get() = !hasReachedLastPage

    override val sortOptions: List<BaseSortOption>
        get() = sortIndexesMap.map { AlgoliaSortOption(it.key) }

    final override fun resetSearch() {
        nextPageNumber = 0
        hasReachedLastPage = false
    }

    override suspend fun fetchSortedProducts(
        collection: Storefront.Collection,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?
    ): List<Storefront.Product> {
        // A null or unknown sort option falls back to the product search index. The fetch fails
        // only when that index is also null.
        val index = getIndex(sortOption)
            ?: throw AsyncException.FetchFailedException("Failed to fetch sorted products: index cannot be null")
        return index.searchAlgoliaAsync(
            query = getQuery(collection, getPageNumber(fetchNextPage)),
            classOfT = AlgoliaProductsSearchResponse::class.java
        ).let { response ->
            handleAlgoliaResponseAndFetchProducts(response)
        }
    }

    protected open fun getQuery(
        collection: Storefront.Collection,
        pageNumber: Int,
        sortOption: BaseSortOption? = null
    ): Query {
        return Query().apply {
            setHitsPerPage(HITS_PER_PAGE)
            setPage(pageNumber)
            setFacetFilters(JSONArray().apply {
                put(collection.getAlgoliaFacetFilter())
            })
            setRuleContexts(collection.handle)
        }
    }

    protected suspend fun handleAlgoliaResponseAndFetchProducts(
        algoliaResponse: AlgoliaProductsSearchResponse
    ): List<Storefront.Product> {
        hasReachedLastPage = algoliaResponse.page.orZero() > algoliaResponse.numberOfPages.orZero()
        // A missing page is read as 0, and the next page is one past it. For example, a response
        // for page 0 sets nextPageNumber to 1.
        nextPageNumber = algoliaResponse.page.orZero() + 1
        // Hits without an id are skipped, and the rest are converted with RawIdHelper.toProductId.
        // A null hits list gives an empty ID list.
        val productsIds = algoliaResponse.hits?.mapNotNull { hit ->
            RawIdHelper.toProductId(hit.id ?: return@mapNotNull null)
        }.orEmpty()
        return ShopifyProductsDataSource.findProductsById(productsIds)
    }

    protected fun getIndex(sortOption: BaseSortOption?): Index? {
        return sortIndexesMap[sortOption?.sortName] ?: fallbackSearchIndex
    }

    /**
     * Next-page requests use the stored page. Any other request uses page 0 and clears
     * nextPageNumber before the search runs.
     */
    protected fun getPageNumber(fetchNextPage: Boolean): Int {
        return if (fetchNextPage) {
            nextPageNumber
        } else {
            0.also { nextPageNumber = 0 }
        }
    }
}
