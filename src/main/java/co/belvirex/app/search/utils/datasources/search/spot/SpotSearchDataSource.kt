/*
 * Searches products through a Spot HTTP service and turns the returned ids into Shopify Storefront
 * products. searchProducts builds filter maps, and performSearch wraps them with page, limit and
 * search term into a request. That request goes through a lazily created Retrofit client using the
 * integration's domain, and the ids are then looked up via ShopifyProductsDataSource. The page
 * counter lives in the companion, so every instance shares it.
 */
package co.belvirex.app.search.utils.datasources.search.spot

import co.belvirex.app.models.settings.integrations.search.SpotIntegration
import co.belvirex.app.search.models.requests.SpotSearchAttributesRequest
import co.belvirex.app.search.models.requests.SpotSearchRequest
import co.belvirex.app.search.utils.apiservices.SpotService
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.search.spot.SpotSearchDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import co.belvirex.datamodel.helpers.RawIdHelper.toProductId
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import com.google.gson.Gson
import com.shopify.buy3.Storefront

internal class SpotSearchDataSource(
    private val logger : LogInterface = Logger,
    private val retrofitHelper : RetrofitHelper = RetrofitHelper
) : SpotSearchDataSourceInterface {

    /**
     * Built on the first search. spotUrl throws when the integration has no endpoint, and that
     * happens inside performSearch's try, where it becomes a FetchFailedException.
     */
    private val spotService : SpotService by lazy {
        retrofitHelper.createClient(
            spotUrl,
            null,
            "X-Authorization"
        ).create(SpotService::class.java)
    }

    override fun isEnabled() = Companion.isEnabled
    override fun isAutoCompleteAvailable() = Companion.isAutoCompleteAvailable
    override val integration get() = Companion.integration

    override fun buildBaseQuery(displaySoldOut : Boolean): List<Map<String, Any>>
    {
        // With displaySoldOut false this gives [{available=true}, {tag=language_en}]. With true it
        // gives only the tag filter.
        return buildList {
            if (!displaySoldOut) {
                add(mapOf("available" to true))
            }
            add(mapOf("tag" to "language_en"))
        }
    }

    override suspend fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean,
        nextPage: Boolean
    ): Pair<List<Storefront.Product>, Boolean?> {
        val baseQuery = buildBaseQuery(displaySoldOut)
        return performSearch(baseQuery, nextPage, searchTerm)
    }

    override suspend fun performSearch(
        query: List<Map<String, Any>>,
        nextPage: Boolean,
        searchTerm: String?
    ): Pair<List<Storefront.Product>, Boolean?> {
        return try {
            // Thrown inside the try, so callers see a FetchFailedException, while this message is
            // only logged.
            val domain = integration?.domain ?: throw AsyncException.NullDataException("Failed to search products: domain cannot be empty")
            val spotRequestBody = buildRequestBody(query, nextPage, searchTerm)
            val spotResponse = spotService.searchProducts(domain, spotRequestBody)

            // Products without an id are dropped before conversion, so the result can be shorter
            // than the Spot response.
            val productIds = spotResponse.products
                .mapNotNull { it.id?.let { id -> toProductId(id) } }

            val products = ShopifyProductsDataSource.findProductsById(productIds)

            // The second element is always null here, so no has-next-page flag is reported.
            products to null
        } catch (e: Exception) {
            logger.logError(TAG, e.message, e)
            throw AsyncException.FetchFailedException("Error fetching products")
        }
    }

    private fun buildRequestBody(
        query : List<Map<String, Any>>,
        nextPage : Boolean,
        searchTerm : String?
    ) = SpotSearchRequest(
        query,
        buildAttributes(nextPage, searchTerm)
    )

    private fun buildAttributes(
        nextPage : Boolean,
        searchTerm : String? = null
    ) : SpotSearchAttributesRequest {
        // Advances shared state, so call it exactly once per request. For example, a new search
        // sets 1, and three next-page calls then give 2, 3 and 4.
        pageNumber = if(nextPage) pageNumber.plus(1) else 1

        return SpotSearchAttributesRequest(
            query = searchTerm,
            page = pageNumber,
            limit = PAGE_SIZE
        )
    }

    companion object {

        private const val PAGE_SIZE = 12
        private var pageNumber = 1
        /**
         * False when no integration is found, including when settings are absent.
         */
        private val isEnabled get() = integration?.enabled == true
        private val isAutoCompleteAvailable get() = false

        /**
         * Recomputed on every access by parsing settings with a new Gson. The first enabled
         * SpotIntegration wins, and the built-in fallback is used only when none is enabled and
         * the store check passes.
         */
        val integration
            get() = (BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
                ?.firstOrNull { it is SpotIntegration && it.enabled } as? SpotIntegration)
                ?: if(ShopifyStoreRepository.isCharlotteRusse()) {

                    // Built-in Spot integration for a store whose settings carry none.
                    SpotIntegration(
                        "https://spot-cluster-ca-0.moddapps.com",
                        "https://demo-store.example"
                    ).also {
                        // Marked enabled so that isEnabled reports true for the fallback.
                        it.enabled = true
                        it.name = "spot"
                    }
                } else { null }

        private val spotUrl get() = integration?.endpoint
            ?: throw FeatureException.InvalidSearchException("Failed to search products: endpoint cannot be empty")
    }
}
