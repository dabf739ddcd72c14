/*
 * Checks three parts of the analytics layer under Robolectric. The interface's default actions
 * must reach an integration as trackEvent calls with null values removed, and the tracker flag
 * must follow the integrations listed in the app settings. The Firebase property provider must
 * turn a checkout and its cart lines into purchase parameters. The first test uses an in-memory
 * Recorder. The second changes the shared BelvirexConfiguration.app and puts back an empty App at
 * its end.
 */
package co.belvirex.app.analytics

import android.content.Context
import android.os.Bundle
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.models.CartItemAnalyticsModel
import co.belvirex.app.analytics.models.CheckoutAnalyticsModel
import co.belvirex.app.analytics.models.UTMParams
import co.belvirex.app.analytics.propertyproviders.FirebasePropertyProvider
import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.UUIDHelper
import co.belvirex.app.utils.repositories.featureflag.FeatureFlagRepository
import com.google.gson.JsonParser
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsManagersTest {

    /** An integration that keeps what it is given. */
    private class Recorder : AnalyticsManagerInterface {
        /**
         * Every trackEvent call in arrival order, as the event and its already filtered
         * parameters.
         */
        val events = mutableListOf<Pair<AnalyticsEvents, Map<String, Any>>>()
        var user: String? = null
        var utm: UTMParams? = null
        override fun setup(application: Context, appId: String, appLauncherSource: String?, tcDeveloperRevisionDate: String, gitCommitHash: String) = Unit
        override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) { events += event to parameters }
        /**
         * Keeps only the Shopify user id, which is the value the test asserts.
         */
        override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) { user = shopifyUserId }
        override fun setUTMParams(utmParams: UTMParams) { utm = utmParams }
    }

    @Test
    fun actionsReachTheIntegrationAsEventsWithoutNullValues() {
        val recorder = Recorder()
        // The null-valued collection id must be gone before the Recorder sees the map.
        recorder.logProductViewedAction(mapOf("Product Title" to "Tee", "Raw Collection ID" to null))
        recorder.logWebPageBlockViewed2Action()
        // The 2 variant is expected to record ADDED_TO_CART, not INCREASED_CART_QUANTITY.
        recorder.logIncreasedCartItemQuantity2Action(mapOf("Quantity" to 2))
        recorder.setupLoggedInUserAction("ada@example.com", "5001")
        // The asserted list holds exactly three events, so this call is expected to reach the
        // Recorder through setUTMParams and not through trackEvent.
        recorder.updateAppLaunchSourceUtmAction(UTMParams(utmSource = "mail"))

        assertEquals(
            listOf(
                AnalyticsEvents.PRODUCT_VIEWED to mapOf("Product Title" to "Tee"),
                AnalyticsEvents.WEB_BLOCK_VIEWED to emptyMap(),
                AnalyticsEvents.ADDED_TO_CART to mapOf("Quantity" to 2)
            ),
            recorder.events
        )
        assertEquals("5001", recorder.user)
        assertEquals("mail", recorder.utm?.utmSource)
    }

    @Test
    fun theTrackerRunsOnlyWhileTheSettingsFlagIsOn() {
        PreferencesHelper.init(RuntimeEnvironment.getApplication())
        BelvirexConfiguration.app = App(settings = Settings(integrations = JsonParser.parseString("""[{"name":"klaviyo","enabled":true}]""").asJsonArray))
        // A settings list that enables a different integration but not the tracker yields no
        // tracker.
        assertNull(FeatureFlagRepository.getBelvirexTrackerIfEnabled())

        BelvirexConfiguration.app = App(settings = Settings(integrations = JsonParser.parseString("""[{"name":"belvirex-tracker","enabled":true}]""").asJsonArray))
        // With the tracker listed and enabled, the tracker returned must report the app's
        // UUIDHelper uuid as its device id.
        assertEquals(UUIDHelper.uuid, FeatureFlagRepository.getBelvirexTrackerIfEnabled()!!.getDeviceId())
        // Resets the shared configuration so later tests do not inherit the tracker flag.
        BelvirexConfiguration.app = App()
    }

    @Test
    fun aPurchaseIsReportedWithItsCheckoutAndCartLines() {
        // 116.00 is two shirts at 58.00, and 125.28 is 116.00 plus the 9.28 tax; the value and tax
        // assertions below read these two figures back.
        val checkout = CheckoutAnalyticsModel("c1", "USD", BigDecimal("116.00"), BigDecimal("125.28"), BigDecimal("9.28"), BigDecimal.ZERO, "WELCOME10", 2)
        val line = CartItemAnalyticsModel("1002", "100201", "M", "linen-button-shirt", BigDecimal("58.00"), 2)
        val params = FirebasePropertyProvider().buildPurchaseParams(
            mapOf("Checkout" to checkout, "Cart items" to listOf(line), "Currency Code" to "USD", "Transaction ID" to "t-9")
        )

        assertEquals("t-9", params.getString("transaction_id"))
        assertEquals(125.28, params.getDouble("value"), 0.001)
        assertEquals(9.28, params.getDouble("tax"), 0.001)
        assertEquals("WELCOME10", params.getString("coupon"))
        // One cart line must give exactly one item bundle, whose quantity is stored as a long.
        val item = params.getParcelableArrayList<Bundle>("items")!!.single()
        assertEquals("1002", item.getString("item_id"))
        assertEquals(2L, item.getLong("quantity"))
    }
}
