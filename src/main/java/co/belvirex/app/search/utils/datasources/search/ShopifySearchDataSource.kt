package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ProductQueries
import co.belvirex.app.utils.extensions.shopify.getLastProductCursor
import co.belvirex.app.utils.extensions.shopify.getProductsItems
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import com.shopify.buy3.Storefront

/**
 * Local Shopify search data source implementation.
 * 
 * This class implements the SearchDataSourceInterface to provide search functionality
 * using the local Shopify backend. It directly queries Shopify's storefront API
 * for product search operations.
 */
class ShopifySearchDataSource(
    private val logger: LogInterface = Logger
) : SearchDataSourceInterface {
    /**
     * The cursor is shared by all instances through the companion, so concurrent searches
     * overwrite each other's position.
     */
    companion object {
        // Local search is always enabled
        private val isEnabled = true

        // Auto-complete is not available for local search
        private val isAutoCompleteAvailable = false

        // Cursor for pagination
        private var cursor: String? = null

        // Page size for pagination
        private const val PAGE_SIZE = 8

        /**
         * Indicates if more products can be fetched based on pagination cursor.
         */
        private val canFetchMoreProducts: Boolean
            get() = !cursor.isNullOrBlank()
    }

    /**
     * Indicates if more products can be fetched based on pagination cursor.
     */
    val canFetchMoreProducts: Boolean
        get() = Companion.canFetchMoreProducts

    override fun isEnabled(): Boolean = isEnabled

    override fun isAutoCompleteAvailable(): Boolean = isAutoCompleteAvailable

    override suspend fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean,
        nextPage: Boolean
    ): Pair<List<Storefront.Product>, Boolean?> {
        val products = performSearch(searchTerm, displaySoldOut, nextPage)
        // Read after performSearch, so the flag reflects the cursor stored by this page's
        // response.
        val canFetchMoreProducts = canFetchMoreProducts
        return Pair(products, canFetchMoreProducts)
    }

    /**
     * Performs the actual search operation using the local Shopify backend.
     */
    internal suspend fun performSearch(
        searchTerm: String,
        displaySoldOut: Boolean,
        nextPage: Boolean
    ): List<Storefront.Product> {
        try {
            val canFetchMoreProducts = canFetchMoreProducts
            // A next-page request with no stored cursor returns an empty list without querying, so
            // paging stops once the last page has been reached.
            val isPaginationEnd = nextPage && !canFetchMoreProducts

            if (isPaginationEnd) {
                return emptyList()
            }

            // A new search clears the cursor so the query starts from the first result instead of
            // continuing an earlier term.
            cursor = if (nextPage) cursor else null

            val productsQuery =
                ProductQueries.searchProductsQuery(searchTerm, displaySoldOut, PAGE_SIZE, cursor)

            val queryRoot = ShopifyHelper.observableCall(productsQuery) as Storefront.QueryRoot

            // The cursor is only replaced after a successful query; if the call throws, the
            // previous cursor stays in place.
            cursor = queryRoot.products.getLastProductCursor()

            return queryRoot.products.getProductsItems()
        } catch (e: Exception) {
            logger.logError(TAG, e.message, e)
            throw AsyncException.FetchFailedException("Error fetching products")
        }
    }
}
