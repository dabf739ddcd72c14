/*
 * Checks app start-up against the local server: the configuration query fills
 * BelvirexConfiguration, the stored preferences and the Shopify endpoints, the shop is then
 * fetched through the CDN, bad app ids come back as Parse script errors, and Parse cloud functions
 * return typed results through ParseHelper. Each test first initialises preferences and points
 * ConfigDataSource at LocalBackend, whose first read from this class resets whatever server state
 * another class left. fetchShop relies on the application having been queried before it.
 */
package co.belvirex.app.utils

import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.ParseHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.appstartup.AppStartupRepository
import co.belvirex.app.utils.repositories.appstartup.BelvirexCDNRepository
import co.belvirex.app.utils.repositories.shop.ShopRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.utilities.LogInterface
import com.parse.ParseException
import com.parse.ParseObject
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartupTest {

    @Before
    fun pointTheAppAtTheLocalBackend() {
        // Preferences must exist before any query, since queryApplication stores the app id in
        // them, as the first test checks.
        PreferencesHelper.init(RuntimeEnvironment.getApplication())
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
    }

    @Test
    fun queryApplicationFillsTheConfiguration() = runBlocking {
        val app = AppStartupRepository.queryApplication()

        assertEquals(app, BelvirexConfiguration.app)
        assertEquals("2FamRvR46D", PreferencesHelper.getInstance().appId)
        assertEquals(listOf("Home", "Accessories"), BelvirexConfiguration.multiBlocks.map { it.name })
        val home = BelvirexConfiguration.getMultiBlockBlocks("Home")
        // Blocks without a type are dropped first, so 13 counts the distinct non-null block types
        // on the Home page.
        assertEquals(13, home.mapNotNull { it.type }.toSet().size)
        // The countdown date is compared with the clock at run time, so the served date must lie
        // in the future.
        assertTrue(home.first { it.type == "countdown-timer" }.countdownDate!!.after(Date()))
        assertEquals(listOf(3003L, 3006L, 3007L), home.first { it.type == "collections-carousel" }.collections)
        assertTrue(BelvirexConfiguration.settings!!.menu!!.any { it.destination == "myAccountView" })
        assertEquals("Colour", BelvirexConfiguration.settings!!.filterCategories!!.first().title)
        assertEquals("#1C1C1C", BelvirexConfiguration.merchantThemeAccent)
        assertNotNull(IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.ORDER_TRACKING))
        // The store domain is the local base URL followed by the shop domain, so Storefront calls
        // reach the local server, while the CDN URL below keeps the shop's own https domain.
        assertEquals("${LocalBackend.baseUrl}/demo-store.myshopify.com", ShopifyStoreRepository.storeDomain)
        assertEquals("https://demo-store.myshopify.com/", BelvirexCDNRepository().getShopifyCDNUrl())
    }

    @Test
    fun theShopIsLoadedThroughTheCdnAfterTheApp() = runBlocking {
        AppStartupRepository.queryApplication("2FamRvR46D")
        // With CdnMustAnswer as logger, an error that ShopRepository logs throws, so taking the
        // fallback makes the test fail.
        val shop = AppStartupRepository.fetchShop(ShopRepository(logger = CdnMustAnswer))

        assertEquals(shop, BelvirexConfiguration.shop)
        assertEquals("Harbor & Pine", shop.name)
        assertEquals("USD", shop.defaultCurrencyIsoCode)
        assertEquals("US", shop.defaultCountryIsoCode)
        assertEquals(setOf("USD", "CAD", "GBP", "AUD", "EUR"), shop.supportedCurrencyIsoCodes.toSet())
        assertEquals(setOf("US", "CA", "GB", "AU", "DE"), shop.shipsToCountries.toSet())
    }

    /** ShopRepository logs a failed CDN fetch before it falls back to the SDK: fail instead. */
    private object CdnMustAnswer : LogInterface {
        /**
         * Only errors fail; the other levels are dropped.
         */
        override fun logError(tag: String, message: String?, throwable: Throwable?) = throw AssertionError(message, throwable)
        override fun logWarning(tag: String, message: String) = Unit
        override fun logInfo(tag: String, message: String) = Unit
        override fun logDebug(tag: String, message: String) = Unit
    }

    @Test
    fun wrongOrMissingAppIdIsTheServersScriptError() = runBlocking {
        for (appId in listOf("noSuchApp", "")) {
            val error = runCatching { AppStartupRepository.queryApplication(appId) }.exceptionOrNull()
            // No exception, or any other kind such as a network error, fails the assertion, and
            // the message names the id and what was thrown.
            assertTrue("$appId: $error", error is ParseException && error.code == ParseException.SCRIPT_ERROR)
        }
    }

    @Test
    fun parseFunctionsRoundTripThroughParseHelper() = runBlocking {
        // The type argument decides what the function's result is cast to: a map here, a list of
        // ParseObject below.
        val identified = ParseHelper.callFunctionInBackground<Map<String, Any>>(
            "mobile_identifyUserToDevice",
            mapOf("shopifyUserId" to "5001", "appId" to "2FamRvR46D", "deviceId" to "device-7")
        )
        assertEquals(true, identified["success"])
        assertEquals("5001", identified["shopifyUserId"])

        val notifications = ParseHelper.callFunctionInBackground<List<ParseObject>>(
            "mobile_getNotifications", mapOf("appId" to "2FamRvR46D")
        )
        assertEquals("New arrivals are in", notifications.first().getMap<Any>("data")!!["title"])
        assertTrue(notifications.first().createdAt.before(Date()))
    }
}
