package co.belvirex.app.modules.splash

import android.content.Intent
import android.net.Uri
import co.belvirex.app.BuildConfig
import co.belvirex.app.launch.AppStart
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun loadsTheConfigurationThenOpensTheMainScreenWithTheLinkedProduct() {
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://${BuildConfig.STORE_DOMAIN}/products/7001?variants=7101"))

        val (splash, next) = AppStart.launchSplash(link)

        assertEquals("co.belvirex.app.main.main.MainActivity", next!!.component!!.className)
        assertEquals("gid://shopify/Product/7001", next.getStringExtra(SplashViewModel.PRODUCT_ID))
        assertEquals("gid://shopify/ProductVariant/7101", next.getStringExtra(SplashViewModel.VARIANT_ID))
        assertEquals("demo-store", BelvirexConfiguration.app.shopifyStore)
        assertTrue(splash.isFinishing)
    }
}
