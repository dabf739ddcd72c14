/*
 * Fetches filter categories from app settings and loads filtered collection products through a
 * wrapped Shopify search source. Each subclass supplies the collection title clause through
 * buildTitleTag. fetchCollectionProducts combines that clause with the selected filter tags into
 * one query string. It passes that string to the search, along with the sold-out display setting
 * and the paging flag. Errors are logged and yield empty lists.
 */
package co.belvirex.app.search.utils.datasources.filter.shopify

import co.belvirex.app.utils.repositories.soldout.SoldOutRepository
import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.search.utils.datasources.search.ShopifySearchDataSource
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.filter.FilterDataSourceInterface
import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import com.shopify.buy3.Storefront

abstract class BaseShopifyFilterDataSource(
    private val shopifySearchDataSource: ShopifySearchDataSource = ShopifySearchDataSource(),
    private val logger: LogInterface = Logger,
) : FilterDataSourceInterface {

    /**
     * This mirrors the wrapped search source's state, which every fetchCollectionProducts call on
     * this instance shares.
     */
    override val canFetchMoreProducts: Boolean
        get() = shopifySearchDataSource.canFetchMoreProducts

    override suspend fun fetchFilterCategories(collection: Storefront.Collection): List<FilterCategory> {
        return try {
            // Missing settings give an empty list rather than an error.
            val filterCategories = BelvirexConfiguration.settings?.filterCategories ?: emptyList()
            filterCategories
        } catch (e: Exception) {
            logger.logError(with(Logger) { this@BaseShopifyFilterDataSource.TAG }, "Failed to fetch Filter Categories", e)
            emptyList()
        }
    }

    override suspend fun fetchCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean
    ): List<Storefront.Product> {
        // A null search result falls back to an empty list through orEmpty on its first element.
        return try {
            val finalSearchTerm = buildFinalSearchTerm(filterQuery)
            (shopifySearchDataSource as SearchDataSourceInterface).searchProducts(
                searchTerm = finalSearchTerm,
                displaySoldOut = SoldOutRepository.getDisplaySoldOutProducts(),
                nextPage = fetchNextPage
            )?.first.orEmpty()
        } catch (e: Exception) {
            logger.logError(with(Logger) { this@BaseShopifyFilterDataSource.TAG }, "Failed to collection products", e)
            emptyList()
        }
    }

    // Title tag (if any) AND any of the selected filter tags
    private fun buildFinalSearchTerm(filterQuery: FilterQuery): String {
        // The list holds at most two parts: the optional title clause and the filter clause.
        val finalSearchTermList = arrayListOf<String>()
        val titleTag = buildTitleTag(filterQuery)
        titleTag?.let(finalSearchTermList::add)
        // Example: title tag "tag:Shorts" and filters a, b give "tag:Shorts AND (tag:a OR tag:b)".
        // With no filters selected, an empty string is still appended.
        val filterTermList = filterQuery.filterCategories.map { category ->
            category.filters
        }.flatten().joinToString(separator = " OR ") { "tag:${it.tag}" }
        finalSearchTermList.add(if (filterTermList.isEmpty()) filterTermList else "($filterTermList)")
        return finalSearchTermList.joinToString(separator = " AND ")
    }

    /**
     * Returns the collection title clause, or null to search by filter tags alone.
     */
    abstract fun buildTitleTag(filterQuery: FilterQuery): String?
}
