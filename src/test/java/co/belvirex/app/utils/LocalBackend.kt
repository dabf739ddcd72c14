package co.belvirex.app.utils

import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.appstartup.AppStartupRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** One stand-in server on a free loopback port for the whole test run. */
object LocalBackend {
    val baseUrl: String by lazy { StubServer.start().baseUrl() }

    /** The app pointed at this server, with its settings and shop loaded as the splash loads them, and the Storefront client. */
    fun startTheShop() {
        val context = RuntimeEnvironment.getApplication()
        PreferencesHelper.init(context)
        startBugsnagOffline(context)
        ConfigDataSource.serverUrl = baseUrl
        runBlocking {
            AppStartupRepository.queryApplication("2FamRvR46D")
            AppStartupRepository.fetchShop()
        }
        ShopifyHelper.setupClient(context)
    }
}
