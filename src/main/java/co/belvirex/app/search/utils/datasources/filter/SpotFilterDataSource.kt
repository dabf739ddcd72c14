/*
 * Supplies filter categories and filtered collection products by turning filter selections into
 * queries for the SPOT search data source. The Color and Size categories come from constant lists
 * and are the same for every collection. fetchCollectionProducts extends the base query with
 * collection and facet clauses, runs the search and records whether the page was empty;
 * canFetchMoreProducts reports that flag. Failures in either fetch are logged and return an empty
 * list.
 */
package co.belvirex.app.search.utils.datasources.filter

import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.settings.integrations.search.SpotIntegration
import co.belvirex.app.search.utils.datasources.search.spot.SpotSearchDataSource
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.filter.FilterDataSourceInterface
import co.belvirex.app.utils.dataSources.search.spot.SpotSearchDataSourceInterface
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orTrue
import co.belvirex.commonui.constants.SpotFilterConstants
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import com.shopify.buy3.Storefront

class SpotFilterDataSource(
    private val spotSearchDataSource: SpotSearchDataSourceInterface = SpotSearchDataSource(),
    private val logger: LogInterface = Logger,
) : FilterDataSourceInterface {

    /**
     * Captured once in init, so later changes to the data source's integration are not seen here.
     */
    private val integration: SpotIntegration?

    private var hasReachedEndOfList = false

    init {
        integration = spotSearchDataSource.integration
    }

    /**
     * A missing integration or a null enabled flag counts as disabled.
     */
    override val isEnabled: Boolean
        get() = integration?.enabled.orFalse()

    override val canFetchMoreProducts: Boolean
        get() = !hasReachedEndOfList

    override suspend fun fetchFilterCategories(
        collection: Storefront.Collection,
    ): List<FilterCategory> {
        return try {
            buildFilters()
        } catch (exception: Exception) {
            logger.logError(Logger.getTAG(this), "Failed to fetch Filter Categories", exception)
            listOf()
        }
    }

    override suspend fun fetchCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean,
    ): List<Storefront.Product> {
        return try {
            spotSearchDataSource.performSearch(
                query = buildFilterQuery(filterQuery),
                nextPage = fetchNextPage
            ).first.also {
                // The first element of the search result is the product list. An empty page marks
                // the end, a non-empty one clears the flag, and a failed call leaves it unchanged.
                hasReachedEndOfList = it.isEmpty()
            }
        } catch (exception: Exception) {
            logger.logError(Logger.getTAG(this), "Failed to collection products", exception)
            listOf()
        }
    }

    private fun buildFilters(): List<FilterCategory> {
        return listOf(
            buildFilterCategory("Color", SpotFilterConstants.colorFiltersValues),
            buildFilterCategory("Size", SpotFilterConstants.sizeFiltersValues),
        )
    }

    /**
     * Each constant string becomes one Filter, so a category has as many filters as its list has
     * values.
     */
    private fun buildFilterCategory(name: String, filterValues: List<String>): FilterCategory {
        return FilterCategory(
            title = name,
            filters = filterValues.map { value ->
                Filter(
                    value,
                    null,
                    value,
                    10,
                )
            }
        )
    }

    private fun buildFilterQuery(filterQuery: FilterQuery): List<Map<String, Any>> {
        // Missing theme options or a missing setting default to showing sold-out products.
        val displaySoldOutProducts = BelvirexConfiguration.themeOptions?.displaySoldOutProducts.orTrue()

        // The base query is copied into a mutable list so clauses can be appended.
        return spotSearchDataSource.buildBaseQuery(displaySoldOutProducts).toMutableList().apply {
            // Without a collection handle, neither the collection nor the facets clause is added,
            // so only the base query is sent and the selected filters have no effect.
            filterQuery.collection?.handle?.let { collection ->
                add(mapOf("collection" to collection))
                add(mapOf("facets" to buildFacets(filterQuery)))
            }
        }
    }

    /**
     * Method builds the "Facets" for the SPOT query
     *
     * Facets are composed of 1 or more OR AND clauses
     *
     * OR clauses are composed of 1 or more "option" clauses
     *   Example:
     *   { "or" : [
     *       { "option": { "Color": "Red" } },
     *       { "option": { "Color": "Blue" } },
     *       { "option": { "Color": "Green" } }
     *     ]
     *   }
     *
     * "option" clauses represent each option filter clauses, and are composed of 1 field, value pair.
     *   Example:
     *     { "option": { "Size": "S" } }
     *
     */
    private fun buildFacets(filterQuery: FilterQuery): List<Map<String, List<Map<String, Map<String, String>>>>> {
        val filterCategories = filterQuery.filterCategories

        // Each category yields its own "or" map. For example, Color with one tag that maps to two
        // strings gives {"or": [{"option": {"Color": first}}, {"option": {"Color": second}}]}.
        return filterCategories.map { filterCategory ->
            val mapsList = mutableListOf<Map<String, Map<String, String>>>()

            // A tag missing from filterMap adds nothing. A category whose tags all miss still
            // emits {"or": []}.
            filterCategory.filters.map { filter ->
                SpotFilterConstants.filterMap[filter.tag]?.forEach { value ->
                    mapsList.add(
                        mapOf(
                            "option" to mapOf(
                                filterCategory.title to value
                            )
                        )
                    )
                }
            }

            mapOf("or" to mapsList)
        }
    }
}
