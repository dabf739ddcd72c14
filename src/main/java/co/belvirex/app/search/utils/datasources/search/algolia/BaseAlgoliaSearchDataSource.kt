package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.search.models.responses.algolia.AlgoliaSearchResults
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.searchAlgoliaAsync
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.extensions.numbers.orZero

import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.shopify.buy3.Storefront

/**
 * Base class to searching products from Algolia.
 */
abstract class BaseAlgoliaSearchDataSource : SearchDataSourceInterface {

    /**
     * Never set to true here, so autocomplete always reports unavailable.
     */
    private var isAutoCompleteAvailable = false
    protected var latestPageResults: AlgoliaSearchResults? = null
    /**
     * Every subclass uses this page size.
     */
    protected val hitsPerPage = 8

    // Search index
    private val searchIndex: Index? by lazy {
        // Resolved once, on first use. If the client or index name is missing then, the index
        // stays null for the life of this object.
        AlgoliaClientHelper.client?.let { client ->
            getIntegration()?.let { integration ->
                integration.generalSearchIndexName?.let { client.getIndex(it) }
            }
        }
    }

    override fun isEnabled(): Boolean {
        return getIntegration()?.enabled.orFalse()
    }

    override fun isAutoCompleteAvailable(): Boolean {
        return isAutoCompleteAvailable
    }

    /**
     * Returns the first enabled Algolia integration for the current app.
     */
    fun getIntegration(): AlgoliaIntegration? {
        // Skips integrations of other types and disabled ones, so a disabled Algolia entry listed
        // first does not hide an enabled one.
        return BelvirexConfiguration.app?.settings?.getIntegrations(
            Gson()
        )?.firstOrNull { it is AlgoliaIntegration && it.enabled } as? AlgoliaIntegration
    }

    /**
     * Search products from Algolia using a query built as defined in [buildQuery].
     *
     * @param [searchTerm] The terms to search.
     * @param [displaySoldOut] Not used by the Algolia search.
     * @param [nextPage] If we should load results from the next page.
     */
    override suspend fun searchProducts(searchTerm: String, displaySoldOut: Boolean, nextPage: Boolean): Pair<List<Storefront.Product>, Boolean> {
        val query = buildQuery(searchTerm, nextPage)
        // A null index skips the search, giving an empty product list and no more pages.
        val latestPageResults = searchIndex?.searchAlgoliaAsync(query, AlgoliaSearchResults::class.java)

        // Stored before the product lookup so the next buildQuery call can step on from this page.
        // A null index or result also clears it.
        this.latestPageResults = latestPageResults
        // Hits without an id are dropped, and the rest are turned into product ids before the
        // lookup.
        val productIds = latestPageResults?.hits?.mapNotNull { it.id?.let { id -> RawIdHelper.toProductId(id) } }.orEmpty()
        val products = ShopifyProductsDataSource.findProductsById(productIds)
        // Missing page data counts as zero. Page 2 of 5 pages reports more pages, and no results
        // at all report none.
        val hasMorePages = latestPageResults.orZeroPage() < latestPageResults.orZeroPages()
        return Pair(products, hasMorePages)
    }

    /**
     * Subclasses must return how the query should be built.
     *
     * @param [searchTerm] The terms to search.
     * @param [nextPage] If we should load results from the next page.
     *
     * @return The query implementation by the subclass.
     */
    abstract fun buildQuery(searchTerm: String, nextPage: Boolean): Query

    private fun AlgoliaSearchResults?.orZeroPage() = this?.page.orZero()
    private fun AlgoliaSearchResults?.orZeroPages() = this?.pages.orZero()

}
