package co.belvirex.app.utils

import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.appstartup.AppStartupRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * One stand-in server on a free loopback port for the whole test run. Each test class finds the
 * shop's data as shipped: the server's state is reset when another class first asks for it, so
 * orders, stock and balances don't carry over whatever order the classes run in.
 */
object LocalBackend {
    /**
     * The server starts on first use and serves the whole run.
     */
    private val server by lazy { StubServer.start() }
    private var testClass: String? = null

    val baseUrl: String
        get() {
            // The nearest frame whose class ends in "Test" names the asking class. Calls from
            // elsewhere give null and leave the state alone.
            val caller = Thread.currentThread().stackTrace.map { it.className }.firstOrNull { it.endsWith("Test") }
            if (caller != null && caller != testClass) {
                // The first class starts from fresh data, so only a change of class resets the
                // server.
                if (testClass != null) server.reset()
                testClass = caller
            }
            return server.baseUrl()
        }

    /** The app pointed at this server, with its settings and shop loaded as the splash loads them, and the Storefront client. */
    fun startTheShop() {
        val context = RuntimeEnvironment.getApplication()
        PreferencesHelper.init(context)
        startBugsnagOffline(context)
        // baseUrl is read here, so the class check runs before any request is made.
        ConfigDataSource.serverUrl = baseUrl
        runBlocking {
            AppStartupRepository.queryApplication("2FamRvR46D")
            AppStartupRepository.fetchShop()
        }
        // The Storefront client is set up last, after the settings and shop have loaded, as the
        // splash does.
        ShopifyHelper.setupClient(context)
    }
}
