package co.belvirex.app.utils.repositories.appstartup

import co.belvirex.app.models.app.App
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.ParseHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.shop.ShopRepository
import co.belvirex.datamodel.models.commerce.BelvirexShop
import com.google.gson.Gson

/**
 * Loads the app's configuration at start: [queryApplication], then [fetchShop].
 */
object AppStartupRepository {

    /**
     * Name of the backend cloud function that returns the app.
     */
    private const val QUERY_APPLICATION = "mobile_queryApplication"

    /**
     * Calls the backend's `mobile_queryApplication` with `{appId}`, stores the answer in
     * BelvirexConfiguration.app and remembers [appId] as the current app. A wrong or missing id
     * ends in the server's com.parse.ParseException (code 141, SCRIPT_ERROR).
     */
    suspend fun queryApplication(appId: String = ConfigDataSource.appId): App {
        val result = ParseHelper.callFunctionInBackground<Map<String, Any?>>(QUERY_APPLICATION, mapOf("appId" to appId))
        val gson = Gson()
        // The map goes through a JSON tree into App; keys that App lacks are ignored by Gson.
        val app = gson.fromJson(gson.toJsonTree(result), App::class.java)
        // The app and its id are stored only after the answer parsed, so a failed call keeps the
        // previous appId.
        BelvirexConfiguration.app = app
        PreferencesHelper.getInstance().appId = appId
        return app
    }

    /**
     * Loads the shop of the loaded app ([queryApplication] first) into BelvirexConfiguration.shop:
     * through the CDN's Storefront proxy, else through the Shopify SDK (which needs
     * ShopifyHelper.setupClient to have run).
     */
    suspend fun fetchShop(shopRepository: ShopRepository = ShopRepository()): BelvirexShop {
        val app = BelvirexConfiguration.app
        // A missing store or key is sent as an empty string rather than stopping here.
        val shop = shopRepository.fetchShop(app.shopifyStore.orEmpty(), app.shopifyApiKey.orEmpty())
        BelvirexConfiguration.shop = shop
        return shop
    }
}
