/*
 * Builds Algolia queries that filter a storefront collection, and turns the responses into filter
 * categories and product lists. Facet keys and labels come from the enabled Algolia integration
 * and are paired by position. That pairing drives two things: reading facet responses, and turning
 * a user's selections into facet filters. fetchFilterCategories runs a facet query for one
 * collection. fetchCollectionProducts runs a paged product query, stores the response's page info,
 * and looks up Shopify products by the returned ids. Paging continues across calls only while the
 * same filter query is passed again, and both fetches log failures and return empty lists.
 */
package co.belvirex.app.search.utils.datasources.filter.algolia

import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.responses.AlgoliaFacetsResponse
import co.belvirex.app.models.responses.AlgoliaProductsSearchResponse
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableAlgoliaRequestAdapter
import co.belvirex.app.utils.dataSources.filter.FilterDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.transformIfNotBlank
import co.belvirex.app.utils.extensions.searchAlgoliaAsync
import co.belvirex.app.utils.extensions.searchAsync
import co.belvirex.app.utils.extensions.shopify.getAlgoliaFacetFilter
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.extensions.numbers.orZero
import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.shopify.buy3.Storefront
import org.json.JSONArray

/**
 * Subclasses customise behaviour through the open hooks, while the paging fields below are shared
 * by every call on one instance.
 */
abstract class BaseAlgoliaFilterDataSource(
    private val logger: LogInterface = Logger
) : FilterDataSourceInterface {

    /**
     * Compares the last response's page with its page count, with null treated as zero, so it is
     * false before any product response arrives.
     */
    override val canFetchMoreProducts: Boolean
        get() = lastPageResult?.page.orZero() < lastPageResult?.numberOfPages.orZero()

    /**
     * Assigned only in handleFilteredProductsResponse.
     */
    private var lastPageResult: AlgoliaProductsSearchResponse? = null

    /**
     * Page sent with the next product query: reset to 0 for a new query and set to the response
     * page plus one after each response.
     */
    protected var nextPageNumber: Int? = null

    /**
     * Each access asks AlgoliaClientHelper for a new index; null makes either fetch fall into its
     * empty-list fallback.
     */
    private val productSearchIndex: Index?
        get() = AlgoliaClientHelper.getNewProductSearchIndex()

    /**
     * Compared by equality with the incoming query to decide whether paging continues or restarts.
     */
    protected var previousFilterQuery: FilterQuery? = null

    /**
     * Given to every Filter built from facet values; it is not a count taken from the response.
     */
    protected val defaultFilterAmount = 10

    /**
     * Facet names starting with this are left out of the facet filters built from selections.
     */
    protected val tagsPrefix = "tags"

    // Base
    protected open fun getIntegration(): AlgoliaIntegration? {
        // Takes the first integration that is an enabled AlgoliaIntegration; with no app settings
        // or no match it returns null, so the facet and label lists become empty.
        return BelvirexConfiguration.app?.settings?.getIntegrations(Gson())?.firstOrNull { it is AlgoliaIntegration && it.enabled } as? AlgoliaIntegration
    }

    // Facet queries
    private fun getFilterCategoryNames() = getIntegration()?.filterOptions?.mapNotNull { it.label } ?: listOf()

    /**
     * Keys are category labels and values are facet keys; if a label repeats, the later facet
     * wins.
     */
    protected fun getFilterCategoryNameToFacetMap(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        doForEachFilterCategoryAndFaceName { facetCategory, filterCategoryName ->
            result[filterCategoryName] = facetCategory
        }

        return result
    }

    // Pairs facets with filter category names by position, stopping at the end of the shorter list
    private fun doForEachFilterCategoryAndFaceName(block: (String, String) -> Unit) {
        // Both lists drop null entries before pairing, so a missing key or label on one option
        // shifts the pairing of every later option.
        val filterCategoryNames = getFilterCategoryNames()
        val facets = getFacets()
        var facetIndex = 0
        var facet = facets.getOrNull(facetIndex)
        var filterCategoryNameIndex = 0
        var filterCategoryName = filterCategoryNames.getOrNull(filterCategoryNameIndex)

        // Example: three facets and two labels give two pairs, and the third facet is never
        // visited.
        while (facet != null && filterCategoryName != null) {
            block(facet, filterCategoryName)
            facetIndex++
            facet = facets.getOrNull(facetIndex)
            filterCategoryNameIndex++
            filterCategoryName = filterCategoryNames.getOrNull(filterCategoryNameIndex)
        }
    }

    /**
     * Defaults to every configured facet; overrides can request a different set.
     */
    protected open fun getFilterCategoriesQueryFacets(): List<String> {
        return getFacets()
    }

    protected open fun getFacets(): List<String> {
        return getIntegration()?.filterOptions?.mapNotNull { it.key } ?: listOf()
    }

    // Facet responses
    protected open fun getFilterCategories(facetFilters: Map<String, Map<String, Any>>): List<FilterCategory> {
        val result = mutableListOf<FilterCategory>()

        // result is passed in so that overrides of getFilterCategoryValues can see the categories
        // already built.
        doForEachFilterCategoryAndFaceName { facetCategory, filterCategoryName ->
            val filterCategoryValues = getFilterCategoryValues(
                facetCategory = facetCategory,
                facetFilters = facetFilters,
                filterCategoryName = filterCategoryName,
                filterCategories = result
            )

            // A facet with no values in the response produces no category.
            if (filterCategoryValues.isNotEmpty()) {
                result.add(
                    FilterCategory(
                        title = filterCategoryName,
                        filters = filterCategoryValues
                    )
                )
            }
        }

        return result
    }

    protected open fun getFilterCategoryValues(
        facetCategory: String,
        facetFilters: Map<String, Map<String, Any>>,
        filterCategoryName: String,
        filterCategories: MutableList<FilterCategory>
    ): List<Filter> {
        // Only the value names are used, sorted alphabetically; the counts held in the inner map
        // are ignored, and a facet missing from the response gives an empty list.
        return facetFilters[facetCategory]?.keys.orEmpty().sorted().map { facetCategoryValue ->
            Filter(
                name = facetCategoryValue,
                deepLink = null,
                title = facetCategoryValue,
                amount = defaultFilterAmount
            )
        }
    }

    // Selected Filters
    protected fun getFacetFilters(filterQuery: FilterQuery) : JSONArray {
        // Holds the collection facet first when there is one. Each selected category then adds its
        // own array, which Algolia combines as OR inside the array and AND across entries.
        val filters = listOfNotNull<Any>(getAlgoliaFacetFilter(filterQuery.collection)).toMutableList()

        val filterCategoryNameToFacetMap = getFilterCategoryNameToFacetMap()
        // A title with no mapped facet gets an empty facet name.
        filterQuery.filterCategories.forEach { category ->
            val facetName = filterCategoryNameToFacetMap[category.title].orEmpty()
            // skip empty categories and categories whose facet is a tags facet
            if (category.filters.isEmpty() || facetName.startsWith(tagsPrefix).orFalse()) return@forEach
            filters.add(getSelectedFilterOptions(category, facetName))
        }

        return JSONArray(filters)
    }

    /**
     * Example: facet "color" with filters titled Red and Blue gives ["color:Red","color:Blue"].
     */
    protected open fun getSelectedFilterOptions(filterCategory: FilterCategory, facetName: String): JSONArray
        = JSONArray(filterCategory.filters.map { "$facetName:${it.title}" })

    // Load products
    protected open fun buildCollectionProductsQuery(filterQuery: FilterQuery) =  Query().apply {
        facetFilters = getFacetFilters(filterQuery)
        filters = getCollectionFilters(filterQuery)
        hitsPerPage = 12
        page = nextPageNumber
        // The rule context is the collection handle, or null when the query has no collection.
        ruleContexts = arrayOf(filterQuery.collection?.handle)
    }

    override suspend fun fetchFilterCategories(collection: Storefront.Collection): List<FilterCategory> {
        return try {
            val index = productSearchIndex
                ?: throw AsyncException.NullDataException("Failed to fetch filter categories: Index cannot be null")

            val query = buildFilterCategoriesQuery(collection)

            val result = index.searchAlgoliaAsync(query, AlgoliaFacetsResponse::class.java)

            // The facets map of the response feeds the position-based pairing in
            // getFilterCategories.
            getFilterCategories(result.facets)
        } catch (e: Exception) {
            logger.logError(Logger.getTAG(this), "Failed to fetch Filter Categories", e)
            listOf()
        }
    }

    protected open fun buildFilterCategoriesQuery(collection: Storefront.Collection) = Query().apply {
        facets = getFilterCategoriesQueryFacets().toTypedArray()
        val collectionFacet = getAlgoliaFacetFilter(collection).orEmpty()
        // When a collection facet exists, the filter is wrapped in parentheses, so
        // "inventory_quantity > 0" becomes "(inventory_quantity > 0)".
        val collectionFilter = getCollectionFilters(null).transformIfNotBlank {
            if (collectionFacet.isBlank()) it else "($it)"
        }
        // The single entry is the collection facet, or an empty string when there is none.
        facetFilters = JSONArray().apply { put(collectionFacet) }
        filters = collectionFilter.toString()
    }

    override suspend fun fetchCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean
    ): List<Storefront.Product> {
        return try {
            val index = productSearchIndex
                ?: throw AsyncException.FetchFailedException("Failed to fetch collection products: Index cannot be null")

            // Example: if the previous response was page 0, passing the same query with
            // fetchNextPage true requests page 1; passing a different query, or fetchNextPage
            // false, requests page 0.
            if (filterQuery != previousFilterQuery || !fetchNextPage) {
                // Start again from the first page when the query changed or no next page is requested
                nextPageNumber = 0
                previousFilterQuery = filterQuery
            }

            val query = buildCollectionProductsQuery(filterQuery)

            // Turns the callback-based search into a suspend call, and the adapter lets the
            // pending request be cancelled.
            val result = SuspendAsyncHelper.runCancellableRequestAsSuspendAsync(
                call = {success, failure ->
                    CancellableAlgoliaRequestAdapter(
                        index.searchAsync<AlgoliaProductsSearchResponse>(
                            query,
                            AlgoliaProductsSearchResponse::class.java,
                            success,
                            failure
                        )
                    )
                }
            )

            // This step updates lastPageResult and nextPageNumber before the ids are returned.
            val productIds = handleFilteredProductsResponse(result)

            ShopifyProductsDataSource.findProductsById(productIds)
        } catch (e: Exception) {
            logger.logError(Logger.getTAG(this), "Failed to fetch collection products", e)
            listOf()
        }
    }

    protected fun handleFilteredProductsResponse(response: AlgoliaProductsSearchResponse): List<String> {
        this.lastPageResult = response
        // Example: response page 0 gives next page 1, and a null page also gives 1.
        nextPageNumber = response.page.orZero() + 1

        // Hits without an id are dropped, and the rest are converted by RawIdHelper.
        val productIds = response.hits?.mapNotNull { hit -> hit.id?.let { id -> RawIdHelper.toProductId(id) } } ?: emptyList()

        return productIds
    }

    // Helpers
    open fun getCollectionFilters(filterQuery: FilterQuery? = null): String {
        // filterQuery is ignored in this default, which keeps only items with stock above zero.
        return "inventory_quantity > 0"
    }

    /**
     * A null collection gives null, which listOfNotNull drops in getFacetFilters and orEmpty turns
     * into an empty string in buildFilterCategoriesQuery.
     */
    protected open fun getAlgoliaFacetFilter(collection: Storefront.Collection?) = collection?.getAlgoliaFacetFilter()
}
