/*
 * Fetches one page of a collection's products from Algolia in the chosen sort order.
 * fetchSortedProducts picks the sort option, builds the query with getQuery, and then picks an
 * index. "Featured" goes to a custom index from CultureKingsAlgoliaHelper, and any other option
 * goes to the index that getIndex maps it to. getSortedProducts runs the search and passes the
 * response to the inherited product fetcher. The constructor registers the new product search
 * index under "Featured" before calling setup().
 */
package co.belvirex.app.utils.dataSources.sort.algolia

import co.belvirex.app.models.responses.AlgoliaProductsSearchResponse
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.searchAlgoliaAsync
import co.belvirex.app.utils.helpers.algolia.CultureKingsAlgoliaHelper
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelperInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.models.sort.BaseSortOption

import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.shopify.buy3.Storefront

import org.json.JSONArray

@Deprecated("Will move to search module", replaceWith = ReplaceWith("co.belvirex.search.<someSubPackage>.<nameOfThisFile>"))
class CultureKingsAlgoliaSortDataSource(
    algoliaClientHelper: AlgoliaClientHelperInterface = AlgoliaClientHelper,
    private val cultureKingsAlgoliaHelper: CultureKingsAlgoliaHelper = CultureKingsAlgoliaHelper(
        algoliaClientHelper = algoliaClientHelper
    )
) : BaseAlgoliaSortDataSource(algoliaClientHelper) {

    init {
        // The new product search index backs the "Featured" sort.
        algoliaClientHelper.getNewProductSearchIndex()?.let {
            sortIndexesMap["Featured"] = it
        }
        setup()
    }

    /**
     * Each page holds 12 hits and keeps only app-published products that are in stock, forced sold
     * out or flagged to stay in the collection. The facet limits results to the collection's
     * handle, so a handle of "hats" gives the facet "collectionHandles:hats" and the analytics tag
     * "collection-hats".
     */
    override fun getQuery(collection: Storefront.Collection, pageNumber: Int, sortOption: BaseSortOption?) =
        Query().apply {
            hitsPerPage = 12
            page = pageNumber
            filters = "(inStock:true OR isForcedSoldOut:1 OR isStayInCollection:1) AND isPublishedInApp:true"
            facetFilters = JSONArray().apply { put("collectionHandles:${collection.handle}") }
            val analyticsKey = "collection-${collection.handle}"
            setAnalyticsTags(analyticsKey)
            // Rule contexts are set only for Featured, so Algolia query rules bound to the
            // collection context apply to that sort alone.
            if (sortOption?.sortName == "Featured") {
                setRuleContexts(analyticsKey)
            }
        }

    override suspend fun fetchSortedProducts(
        collection: Storefront.Collection,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?
    ): List<Storefront.Product> {

        // A null option falls back to the one named "Featured". If no such option exists,
        // selectedSort stays null and goes to getIndex(null).
        val selectedSort: BaseSortOption? = (sortOption ?: sortOptions.firstOrNull { it.sortName == "Featured" })
        val query = getQuery(collection, pageNumber = getPageNumber(fetchNextPage), selectedSort)

        return if (selectedSort?.sortName == "Featured") {
            sortFeatured(query, collection)
        } else {
            // A missing index raises FetchFailedException instead of returning an empty list.
            val index = getIndex(selectedSort) ?: throw AsyncException.FetchFailedException("Failed to fetch sorted products: index cannot be null")
            getSortedProducts(query, index)
        }
    }

    private suspend fun sortFeatured(query: Query, collection: Storefront.Collection): List<Storefront.Product> {
        // The helper's general custom index wins when present, and the collection-specific one is
        // used otherwise.
        val index = cultureKingsAlgoliaHelper.getCustomIndex() ?: cultureKingsAlgoliaHelper.getCustomIndex(collection)
        return getSortedProducts(query, index)
    }

    private suspend fun getSortedProducts(query: Query, index: Index): List<Storefront.Product> {
        val response = index.searchAlgoliaAsync(query, AlgoliaProductsSearchResponse::class.java)
        return handleAlgoliaResponseAndFetchProducts(response)
    }

    companion object {
        /**
         * Returns true only when the first enabled Algolia integration has non-empty sortOptions
         * and the store repository reports isCultureKings. A null app, settings or integration
         * list gives false.
         */
        fun isEnabled(
            shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository
        ): Boolean = BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
            ?.firstOrNull { it is AlgoliaIntegration && it.enabled }
            ?.let { (it as AlgoliaIntegration).sortOptions?.isNotEmpty() == true && shopifyStoreRepository.isCultureKings() }
            ?: false
    }
}
