/*
 * Fetches a collection's filter categories and filtered products from Fast Simon, then turns the
 * returned ids into Shopify products. Paging state lives in this singleton:
 * fetchCollectionProducts resets or advances pageNum and records how many ids came back, which
 * canFetchMoreProducts reads. Each request first fetches a cache key with a separate call. Every
 * service access builds a new Retrofit client from the current integration.
 */
package co.belvirex.app.search.utils.datasources.filter.fastSimon

import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.search.utils.datasources.search.FastSimonDataSource
import co.belvirex.app.search.utils.services.FastSimonService
import co.belvirex.app.utils.dataSources.filter.FilterDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import co.belvirex.datamodel.helpers.RawIdHelper
import com.google.gson.Gson
import com.shopify.buy3.Storefront

/**
 * Collection filters through Fast Simon's category navigation: its facets are the filter
 * categories ([name, [[value, count], ...]]), the selected values narrow the products.
 */
object FastSimonFilterDataSource : FilterDataSourceInterface {

    private const val PAGE_SIZE = 12

    private var pageNum = 1
    private var lastPageSize = PAGE_SIZE

    override val isEnabled: Boolean
        get() = FastSimonDataSource.isEnabled()

    /**
     * More pages are assumed while the last page was full: 12 ids gives true, 7 gives false. It is
     * also true before any fetch.
     */
    override val canFetchMoreProducts: Boolean
        get() = lastPageSize >= PAGE_SIZE

    /**
     * Throws FeatureException.InvalidSearchException when the integration or its base url is
     * absent.
     */
    private val service: FastSimonService
        get() = RetrofitHelper.createClient(
            IntegrationsValues.getFastSimonIntegration()?.baseUrl
                ?: throw FeatureException.InvalidSearchException("Failed to filter products: base url cannot be null")
        ).create(FastSimonService::class.java)

    /**
     * Both fall back to an empty string when no Fast Simon integration is configured.
     */
    private val storeId get() = IntegrationsValues.getFastSimonIntegration()?.storeId.orEmpty()
    private val uuid get() = IntegrationsValues.getFastSimonIntegration()?.key.orEmpty()

    override suspend fun fetchFilterCategories(collection: Storefront.Collection): List<FilterCategory> {
        val response = service.getFilterCategories(1, storeId, uuid, RawIdHelper.rawId(collection), "/collections/${collection.handle}", cacheKey())
        // A facet whose first element isn't a string is dropped. For each value pair only the
        // first element is kept, so ["Color", [["Navy", 4]]] yields Color with the single filter
        // Navy.
        return response.facets.orEmpty().mapNotNull { facet ->
            val title = facet.getOrNull(0) as? String ?: return@mapNotNull null
            val values = (facet.getOrNull(1) as? List<*>).orEmpty().mapNotNull { (it as? List<*>)?.firstOrNull()?.toString() }
            FilterCategory(title, values.map { Filter(it, null, it) })
        }
    }

    override suspend fun fetchCollectionProducts(filterQuery: FilterQuery, fetchNextPage: Boolean): List<Storefront.Product> {
        val collection = filterQuery.collection ?: return emptyList()
        // A null collection has already returned above, leaving the page number untouched.
        pageNum = if (fetchNextPage) pageNum + 1 else 1
        // The selected values by facet: {"Color": ["Navy"], ...}
        val narrow = filterQuery.filterCategories.filter { it.filters.isNotEmpty() }
            .map { category -> listOf(category.title, category.filters.mapNotNull { it.tag }) }
        // Categories with nothing selected and filters with a null tag are left out; the rest are
        // sent as a JSON array of [title, tags] pairs, e.g. [["Color",["Navy"]]].
        val response = service.getFilteredProductsIds(0, storeId, uuid, RawIdHelper.rawId(collection), pageNum, Gson().toJson(narrow), PAGE_SIZE, cacheKey())
        val ids = response.items.orEmpty().mapNotNull { item -> item.id?.let { RawIdHelper.toProductId(it) } }
        // Counts ids before the Shopify lookup, so products missing from that lookup don't shorten
        // the page as canFetchMoreProducts sees it.
        lastPageSize = ids.size
        return ShopifyProductsDataSource.findProductsById(ids)
    }

    private suspend fun cacheKey() = service.getInitialInfo(IntegrationsValues.getFastSimonIntegration()?.domain.orEmpty(), storeId, uuid, "json").cacheKey
}
