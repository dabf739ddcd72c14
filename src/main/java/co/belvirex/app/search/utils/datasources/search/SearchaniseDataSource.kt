package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.models.searchanise.SearchaniseSearchResponse
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.apiservices.SearchaniseService
import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import com.shopify.buy3.Storefront

/**
 * Searchanise search data source implementation.
 * 
 * This class implements the SearchDataSourceInterface to provide search functionality
 * using the Searchanise search service. It handles API key management, URL configuration,
 * and pagination support.
 */
class SearchaniseDataSource(
    private val logger: LogInterface = Logger,
    private val retrofitHelper: RetrofitHelper = RetrofitHelper
) : SearchDataSourceInterface {
    /**
     * Pagination state lives in the companion, so every instance shares one page counter; a new
     * search on any instance resets it for all.
     */
    companion object {
        // Indicates whether the data source is enabled based on integration configuration
        private val isEnabled: Boolean
            get() = integration?.enabled == true

        // Retrieves the Searchanise integration configuration
        private val integration: Integration?
            get() = IntegrationsValues.getIntegration(IntegrationsValues.SEARCHANISE)

        // Gets the Searchanise API key from integration configuration
        private val apiKey: String
            get() = integration?.key ?: ""

        // Gets the Searchanise service URL
        private val searchaniseUrl: String
            get() = IntegrationsValues.SEARCHANISE.url

        // Page size for pagination
        private const val PAGE_SIZE = 10

        // Current page number for pagination
        private var pageNum = 0

        // Auto-complete availability flag
        private val isAutoCompleteAvailable = false
    }

    // Lazy initialization of the Searchanise service using retrofit
    private val searchaniseService: SearchaniseService by lazy {
        // The integration key is passed per request in searchProducts, so the client is built with
        // no stored key; the URL is read once, when the service is first used.
        retrofitHelper.createClient(
            searchaniseUrl,
            null,
            "X-Authorization"
        ).create(SearchaniseService::class.java)
    }

    override fun isEnabled(): Boolean = isEnabled

    override fun isAutoCompleteAvailable(): Boolean = isAutoCompleteAvailable

    override suspend fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean,
        nextPage: Boolean
    ): Pair<List<Storefront.Product>, Boolean?> {
        val products = performSearch(nextPage, searchTerm)
        // Searchanise reports no "has more" flag here, so null is returned and the caller must
        // decide from the result alone.
        return Pair(products, null)
    }

    /**
     * Calculates the start index for pagination based on page number.
     */
    private fun getSearchStartIndex(nextPage: Boolean): String {
        // A new search (nextPage false) restarts at page 0; each next-page call advances first, so
        // the second page starts at 10, the third at 20.
        pageNum = if (nextPage) ++pageNum else 0
        return (pageNum * PAGE_SIZE).toString()
    }

    /**
     * Extracts product IDs from the Searchanise search response.
     */
    private fun getProductIds(searchaniseSearchResponse: SearchaniseSearchResponse): List<String> =
        searchaniseSearchResponse.items
            .mapNotNull { hit -> hit.productId?.let { RawIdHelper.toProductId(it) } }

    /**
     * Performs the actual search operation using the Searchanise API.
     */
    internal suspend fun performSearch(nextPage: Boolean, searchTerm: String): List<Storefront.Product> {
        try {
            // A missing integration yields a blank key, so a disabled or unconfigured integration
            // fails here instead of sending an unauthenticated request.
            if (apiKey.isBlank() || searchaniseUrl.isBlank()) {
                throw AsyncException.NullDataException("Failed to search products")
            }

            // The page counter advances before the request, so a failed next-page call still moves
            // the counter and the following call skips that page.
            val searchStartIndex = getSearchStartIndex(nextPage)

            val searchaniseResponse =
                searchaniseService.searchProducts(apiKey, searchTerm, searchStartIndex, PAGE_SIZE.toString())

            // Hits without a product ID are dropped, so a page can yield fewer than 10 IDs, and
            // fewer products if lookups miss.
            val productIds = getProductIds(searchaniseResponse)

            return ShopifyProductsDataSource.findProductsById(productIds)
        } catch (e: Exception) {
            logger.logError(TAG, e.message, e)
            // Every failure, including the blank-configuration check, reaches callers as
            // FetchFailedException; the cause is only logged.
            throw AsyncException.FetchFailedException("Error fetching products")
        }
    }
}
