/*
 * Checks where the splash sends each launch. On a first launch with a shop link it goes through
 * onboarding to the main screen, which carries the product on to the details page. Later launches
 * in the same process go straight to the main screen, carrying a push payload or a link. Each test
 * points the configuration at the local backend first; the later two launch once without extras,
 * only to pass onboarding, before the launches they check.
 */
package co.belvirex.app.modules.splash

import android.content.Intent
import android.net.Uri
import android.view.View
import co.belvirex.app.BuildConfig
import co.belvirex.app.R
import co.belvirex.app.cart.modules.cart.CartActivity
import co.belvirex.app.launch.AppStart
import co.belvirex.app.main.main.MainActivity
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import com.sailthru.mobile.sdk.model.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun loadsTheConfigurationThenOnboardingOpensTheMainScreenWithTheLinkedProduct() {
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://${BuildConfig.STORE_DOMAIN}/products/7001?variants=7101"))
        // The manifest hands the shop's links to the splash.
        assertEquals(SplashActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        // launchSplash returns as soon as the splash starts something, which here must be
        // onboarding.
        val (splash, next) = AppStart.launchSplash(link)

        // The first launch goes through onboarding, which hands the link on to the main screen.
        assertEquals("co.belvirex.app.onboarding.OnboardingActivity", next!!.component!!.className)
        // By the handover, the configuration from the local backend has been loaded into
        // BelvirexConfiguration.
        assertEquals("demo-store", BelvirexConfiguration.app.shopifyStore)
        // The splash finishes itself when it hands over.
        assertTrue(splash.isFinishing)
        val onboarding = AppStart.startNext(next)!!
        onboarding.findViewById<View>(R.id.getStartedButton).performClick()
        val main = shadowOf(onboarding).nextStartedActivity
        assertEquals("co.belvirex.app.main.main.MainActivity", main.component!!.className)
        // The product id from the link's path reaches the main screen as an extra, by way of
        // onboarding.
        assertEquals("7001", main.getStringExtra(SplashViewModel.PRODUCT_ID))

        // Started with that intent, the main screen opens the details page, and the variants query
        // parameter arrives there as variant_id.
        val product = shadowOf(AppStart.startNext(main)).nextStartedActivity
        assertEquals("co.belvirex.app.productdetails.modules.details.ProductDetailsActivity", product.component!!.className)
        assertEquals("7101", product.getStringExtra("variant_id"))
    }

    @Test
    fun aPushMessageOpensItsScreenFromTheMainScreenAndOnboardingShowsOnlyOnce() {
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        // This first launch only takes the process past onboarding.
        AppStart.launchSplash()

        // A later launch in the same process goes straight to the main screen, with the push message's payload.
        fun opened(push: Intent): Intent {
            val (_, main) = AppStart.launchSplash(push)
            assertEquals(MainActivity::class.java.name, main!!.component!!.className)
            return shadowOf(AppStart.startNext(main)).nextStartedActivity
        }
        val collection = opened(Intent().putExtra(SplashViewModel.COLLECTION_ID, "3002"))
        // The push message's plain collection id reaches the collection screen in the gid form
        // shown.
        assertEquals("gid://shopify/Collection/3002", collection.getStringExtra("collection_id"))
        // The product id rides in the message's data map under the splash's product key, and
        // arrives as a product gid.
        val message = Message("New in", "Tops", mapOf(SplashViewModel.PRODUCT_ID to "7001"), null)
        val product = opened(Intent().putExtra(SplashViewModel.MESSAGE, message))
        assertEquals("gid://shopify/Product/7001", product.getStringExtra("product_id"))
        // A cart extra of "true" makes the main screen open the cart.
        assertEquals(CartActivity::class.java.name, opened(Intent().putExtra("cart", "true")).component!!.className)
    }

    @Test
    fun aCollectionWhoseHandleHoldsProductsAndAnAppsFlyerLinkWithoutAValueOpenTheMainScreen() {
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        AppStart.launchSplash()

        // second!! fails when the splash started nothing.
        fun opened(link: String) = AppStart.launchSplash(Intent(Intent.ACTION_VIEW, Uri.parse(link))).second!!
        val collection = opened("https://${BuildConfig.STORE_DOMAIN}/collections/new-products")
        // A collection handle goes on as the collection id, and no product id is set even though
        // the handle contains "products".
        assertEquals("new-products", collection.getStringExtra(SplashViewModel.COLLECTION_ID))
        assertNull(collection.getStringExtra(SplashViewModel.PRODUCT_ID))
        // A link that carries af_deeplink but no target still starts the main screen.
        val fallback = opened("https://${BuildConfig.STORE_DOMAIN}/?af_deeplink=true")
        assertEquals(MainActivity::class.java.name, fallback.component!!.className)
    }
}
