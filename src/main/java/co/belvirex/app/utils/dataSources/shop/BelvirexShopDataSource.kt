/*
 * Fetches a shop from a Shopify Storefront GraphQL endpoint and turns it into a BelvirexShop.
 * fetchShop gets the base URL from the CDN repository and builds a Retrofit service that carries
 * the storefront token headers. It posts the shop query as a JSON body, then parses the raw
 * response into a Storefront query root before mapping it. No client is cached, so every call
 * builds a new one.
 */
package co.belvirex.app.utils.dataSources.shop

import co.belvirex.app.utils.extensions.shopify.toBelvirexShop
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.repositories.appstartup.BelvirexCDNRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.models.commerce.BelvirexShop
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.TopLevelResponse
import okhttp3.ResponseBody

class BelvirexShopDataSource(
    private val shopQueries: ShopQueries = ShopQueries,
    private val belvirexCDNRepository: BelvirexCDNRepository = BelvirexCDNRepository(),
    private val retrofitHelper: RetrofitHelper = RetrofitHelper,
) {

    suspend fun fetchShop(shopName: String?, shopifyAccessToken: String?): BelvirexShop {
        val cdnBaseUrl = belvirexCDNRepository.getShopifyCDNUrl()

        // If any input is missing, the call stops with a NullDataException before any client is
        // built or request is sent.
        if (cdnBaseUrl == null || shopName == null || shopifyAccessToken == null) {
            throw AsyncException.NullDataException("Base URL, shop name and access token must not be null")
        }

        val client = getClient(
            baseUrl = cdnBaseUrl,
            shopifyAccessToken = shopifyAccessToken
        )

        // The body is a JSON object whose "query" property holds the GraphQL text, e.g. {"query":
        // "{ shop { ... } }"}.
        val bodyQueryString = JsonObject().apply {
            addProperty(GRAPHQL_QUERY_PARAM, shopQueries.fetchShopQuery().toString())
        }

        val response = client.fetchShop(
            path = SHOPIFY_GRAPHQL_PATH,
            shopName = shopName,
            bodyQueryString = bodyQueryString,
        )

        val rootQuery = responseToShopifyQueryRoot(response)

        return rootQuery.toBelvirexShop()
    }

    private fun getClient(baseUrl: String, shopifyAccessToken: String): BelvirexShopService {

        // The storefront access token goes in as a request header for every call made through this
        // client.
        val headerMap = listOf(
            "X-Shopify-Storefront-Access-Token" to shopifyAccessToken,
            "Accept" to "application/json",
            "Content-Type" to "application/json",
        )

        return retrofitHelper.createClient(
            baseUrl = baseUrl,
            headers = headerMap
        )
            .create(BelvirexShopService::class.java)
    }

    /**
     * Reads the body as a stream with Gson, then wraps it in the Shopify SDK response types so the
     * SDK builds the typed query root. If the top-level JSON is not an object, the safe cast
     * passes null.
     */
    private fun responseToShopifyQueryRoot(responseBody: ResponseBody) : Storefront.QueryRoot {
        val jsonElement = JsonParser.parseReader(JsonReader(responseBody.charStream()))
        val response = TopLevelResponse(jsonElement as? JsonObject)
        return Storefront.QueryResponse(response).data
    }

    companion object {
        private const val SHOPIFY_GRAPHQL_PATH = "api/2022-04/graphql"
        private const val GRAPHQL_QUERY_PARAM = "query"
    }
}
