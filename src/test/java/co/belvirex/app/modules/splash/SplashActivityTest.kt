package co.belvirex.app.modules.splash

import android.content.Intent
import android.net.Uri
import android.view.View
import co.belvirex.app.BuildConfig
import co.belvirex.app.R
import co.belvirex.app.launch.AppStart
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun loadsTheConfigurationThenOnboardingOpensTheMainScreenWithTheLinkedProduct() {
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://${BuildConfig.STORE_DOMAIN}/products/7001?variants=7101"))

        val (splash, next) = AppStart.launchSplash(link)

        // The first launch goes through onboarding, which hands the link on to the main screen.
        assertEquals("co.belvirex.app.onboarding.OnboardingActivity", next!!.component!!.className)
        assertEquals("demo-store", BelvirexConfiguration.app.shopifyStore)
        assertTrue(splash.isFinishing)
        val onboarding = AppStart.startNext(next)!!
        onboarding.findViewById<View>(R.id.getStartedButton).performClick()
        val main = shadowOf(onboarding).nextStartedActivity
        assertEquals("co.belvirex.app.main.main.MainActivity", main.component!!.className)
        assertEquals("7001", main.getStringExtra(SplashViewModel.PRODUCT_ID))

        val product = shadowOf(AppStart.startNext(main)).nextStartedActivity
        assertEquals("co.belvirex.app.productdetails.modules.details.ProductDetailsActivity", product.component!!.className)
        assertEquals("gid://shopify/ProductVariant/7101", product.getStringExtra("variant_id"))
    }
}
