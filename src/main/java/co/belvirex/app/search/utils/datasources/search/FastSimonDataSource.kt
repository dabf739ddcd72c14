/*
 * Runs product searches against a Fast Simon service over Retrofit and turns the returned item ids
 * into Shopify products. Both public search methods go through performSearch. It reads the
 * integration settings, advances or resets pageNum, calls the full or autocomplete endpoint, and
 * resolves the ids through ShopifyProductsDataSource. pageNum lives on the singleton, so full and
 * autocomplete searches share one page counter.
 */
package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.models.settings.integrations.search.FastSimonIntegration
import co.belvirex.app.search.models.responses.fastSimon.FastSimonResult
import co.belvirex.app.search.utils.services.FastSimonService
import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront

object FastSimonDataSource : SearchDataSourceInterface {

    override fun isAutoCompleteAvailable(): Boolean = true

    private var pageNum: Int = 1

    private fun getFastSimonIntegration(): FastSimonIntegration? = IntegrationsValues.getFastSimonIntegration()

    private val storeId: String? get() = getFastSimonIntegration()?.storeId

    /**
     * Requires the enabled flag plus a non-null key, storeId and domain.
     */
    override fun isEnabled(): Boolean =
        when (val fastSimonIntegration = getFastSimonIntegration()) {
            null -> false
            else ->
                fastSimonIntegration.enabled && listOf(
                    fastSimonIntegration.key, storeId, fastSimonIntegration.domain
                ).all { it != null }
        }

    /**
     * Uses the full-search endpoint, and the pair's second element is always null.
     */
    override suspend fun searchProducts(searchTerm: String, displaySoldOut: Boolean, nextPage: Boolean): Pair<List<Storefront.Product>, Boolean?> {
        val products = performSearch(true, searchTerm, nextPage)
        return products to null
    }

    /**
     * Works like searchProducts but goes through the autocomplete endpoint, again with null as the
     * second element.
     */
    override suspend fun searchProductsWithAutoComplete(searchTerm: String, nextPage: Boolean): Pair<List<Storefront.Product>, Boolean?> {
        val products = performSearch(false, searchTerm, nextPage)
        return products to null
    }

    private suspend fun performSearch(
        isFullSearch: Boolean,
        searchTerm: String,
        nextPage: Boolean
    ): List<Storefront.Product> {
        // The key (sent as uuid), storeId and baseUrl must all be set. If any is missing,
        // InvalidSearchException is thrown before pageNum changes or a request is made.
        val uuid = getFastSimonIntegration()?.key ?: throw  FeatureException.InvalidSearchException("Failed to search products: uuid cannot be null")
        val storeId = storeId ?: throw  FeatureException.InvalidSearchException("Failed to search products: storeId cannot be null")
        val baseUrl = getFastSimonIntegration()?.baseUrl ?: throw FeatureException.InvalidSearchException("Failed to search products: base url cannot be null")

        val queryTermToUse = searchTerm
        // Example: a fresh search sets page 1, and the next two calls with nextPage true request
        // pages 2 and 3.
        if(nextPage){
            pageNum++
        }else{
            pageNum = 1
        }

        val result = if(isFullSearch){
            fullSearch(baseUrl, queryTermToUse, storeId, uuid)
        }
        else{
            autoCompleteSearch(baseUrl, queryTermToUse, storeId, uuid)
        }

        // Items without an id are skipped, and RawIdHelper.toProductId converts the rest before
        // the Shopify lookup.
        val idMap = result.items.mapNotNull { item ->
            item.id?.let { RawIdHelper.toProductId(it) }
        }

        return ShopifyProductsDataSource.findProductsById(idMap)
    }

    private suspend fun autoCompleteSearch(
        baseUrl : String,
        searchTerm: String,
        storeId : String,
        uuid: String
    ): FastSimonResult {
        // A new Retrofit client for baseUrl is built on every call, and it sends the pageNum
        // already updated by performSearch.
        return RetrofitHelper.createClient(baseUrl)
            .create(FastSimonService::class.java)
            .searchProductsWithAutoComplete(searchTerm, storeId, uuid, pageNum)
    }

    private suspend fun fullSearch(
        baseUrl : String,
        searchTerm: String,
        storeId : String,
        uuid: String
    ): FastSimonResult {
        // Same request pattern as autoCompleteSearch, but it calls the searchProducts endpoint.
        return RetrofitHelper.createClient(baseUrl)
            .create(FastSimonService::class.java)
            .searchProducts(searchTerm, storeId, uuid, pageNum)
    }
}
