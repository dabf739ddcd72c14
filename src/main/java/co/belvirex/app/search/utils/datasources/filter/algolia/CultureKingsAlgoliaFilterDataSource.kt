/*
 * Supplies Algolia-backed filter facets and paged product lists for a Shopify collection, and
 * switches itself on only for a Culture Kings store with an enabled Algolia integration. Both
 * fetch paths build a query scoped to the collection handle plus a fixed stock and publish filter.
 * They then search the helper's custom index and, on any exception, log and return an empty list.
 * Product hits are resolved into Storefront products by ID. Paging state is inherited and is reset
 * before a query is built whenever the filter changes or a first page is requested.
 */
package co.belvirex.app.search.utils.datasources.filter.algolia

import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.responses.AlgoliaFacetsResponse
import co.belvirex.app.models.responses.AlgoliaProductsSearchResponse
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableAlgoliaRequestAdapter
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.searchAlgoliaAsync
import co.belvirex.app.utils.extensions.searchAsync
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.helpers.algolia.CultureKingsAlgoliaHelper
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import co.belvirex.app.utils.extensions.orFalse

import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.shopify.buy3.Storefront

import org.json.JSONArray

class CultureKingsAlgoliaFilterDataSource(
    private val cultureKingsAlgoliaHelper: CultureKingsAlgoliaHelper = CultureKingsAlgoliaHelper(),
    private val logger: LogInterface = Logger
) : BaseAlgoliaFilterDataSource() {

    //region Properties

    override val isEnabled: Boolean
        get() = Companion.isEnabled()

    //endregion

    //region Public Methods

    override suspend fun fetchFilterCategories(
        collection: Storefront.Collection
    ): List<FilterCategory> {
        try {
            val query = buildFilterCategoriesQuery(collection)
            // The no-argument custom index is preferred; the collection-specific index is used
            // only when that returns null.
            val index = cultureKingsAlgoliaHelper.getCustomIndex() ?:
            cultureKingsAlgoliaHelper.getCustomIndex(collection)
            return fetchIndexedFilterCategories(index, query)
        } catch (e: Exception) {
            logger.logError(TAG, "Failed to fetch Filter Categories", e)
            return emptyList()
        }
    }

    override suspend fun fetchCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean
    ): List<Storefront.Product> {
        try {
            // Paging resets whenever the filter query differs from the last one or fetchNextPage
            // is false. Only the same query with fetchNextPage true keeps the current
            // nextPageNumber.
            if (filterQuery != previousFilterQuery || !fetchNextPage) {
                nextPageNumber = 0
                previousFilterQuery = filterQuery
            }

            val query = buildCollectionProductsQuery(filterQuery)
            val index = cultureKingsAlgoliaHelper.getCustomIndex() ?:
            cultureKingsAlgoliaHelper.getCustomIndex(filterQuery.collection)
            return fetchIndexedCollectionProducts(index, query)
        } catch (e: Exception) {
            logger.logError(TAG, "Failed to fetch collection products", e)
            return emptyList()
        }
    }

    //endregion

    //region Protected Methods

    override fun buildCollectionProductsQuery(filterQuery: FilterQuery): Query {
        val query = Query()
        val facetFilters = getFacetFilters(filterQuery)
        // The collection handle is appended after the user's facet filters, so results stay within
        // the collection; Algolia ANDs top-level facetFilters entries.
        facetFilters.put("collectionHandles:${filterQuery.collection?.handle}")
        query.facetFilters = facetFilters
        query.filters = getCollectionFilters(filterQuery)
        // Twelve hits per page, and the page index comes from the paging state reset in
        // fetchCollectionProducts.
        query.hitsPerPage = 12
        query.page = nextPageNumber
        "collection-${filterQuery.collection?.handle}".run {
            query.setAnalyticsTags(this)
            query.setRuleContexts(this)
        }
        return query
    }

    override fun buildFilterCategoriesQuery(collection: Storefront.Collection): Query {
        return Query().apply {
            facets = getFilterCategoriesQueryFacets().toTypedArray()
            facetFilters = JSONArray().apply {
                put("collectionHandles:${collection.handle}")
            }
            filters = getCollectionFilters()
        }
    }

    /**
     * Returns nothing here because both query builders already scope by the collectionHandles
     * facet filter.
     */
    override fun getAlgoliaFacetFilter(collection: Storefront.Collection?): String = ""

    override fun getCollectionFilters(filterQuery: FilterQuery?): String {
        // Ignores filterQuery. An item passes if it is in stock, forced sold out or flagged to
        // stay in the collection, and it must also be published in the app.
        return "(inStock:true OR isForcedSoldOut:1 OR isStayInCollection:1) AND isPublishedInApp:true"
    }

    //endregion

    //region Private Methods

    private suspend fun fetchIndexedFilterCategories(
        index: Index,
        query: Query
    ): List<FilterCategory> {
        val response = index.searchAlgoliaAsync(
            query,
            AlgoliaFacetsResponse::class.java
        )
        return getFilterCategories(response.facets)
    }

    private suspend fun fetchIndexedCollectionProducts(
        index: Index,
        query: Query
    ): List<Storefront.Product> {
        // Bridges the callback-based searchAsync into a suspend call, handing the helper the
        // request wrapped in CancellableAlgoliaRequestAdapter.
        val algoliaResponse = SuspendAsyncHelper.runCancellableRequestAsSuspendAsync<AlgoliaProductsSearchResponse> { onSuccess, onError ->
            index.searchAsync(query,
                AlgoliaProductsSearchResponse::class.java,
                onSuccess,
                onError).run {
                CancellableAlgoliaRequestAdapter(this)
            }
        }
        // The response is turned into product identifiers, which are then resolved into full
        // Storefront products through Shopify.
        return handleFilteredProductsResponse(algoliaResponse)
            .run { ShopifyProductsDataSource.findProductsById(this) }
    }

    //endregion

    companion object {
        fun isEnabled(
            shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository
        ): Boolean {
            // True only if app settings hold an enabled AlgoliaIntegration and the store
            // repository reports Culture Kings. A missing configuration or settings falls back to
            // false through orFalse.
            return (BelvirexConfiguration.app?.settings
                ?.getIntegrations(Gson())
                ?.firstOrNull { it is AlgoliaIntegration && it.enabled } as? AlgoliaIntegration)
                ?.enabled.orFalse() && shopifyStoreRepository.isCultureKings()
        }
    }
}
