/*
 * Checks the app's shared extension functions and helpers under Robolectric, with the application
 * from RuntimeEnvironment as the Android context. The tests cover elapsed-date text, blank-string
 * branching, URL rewriting, a Glide decoder that reads only an image's size, BigDecimal
 * comparisons, size-guarded Intent extras and promo pricing on a TextView. Each test builds its
 * own inputs, so the tests share nothing but the context and can run in any order.
 */
package co.belvirex.app.utils.ui

import android.content.Intent
import android.widget.TextView
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.utils.extensions.setProductPrice
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront
import co.belvirex.app.utils.extensions.doIfNotNullOrBlank
import co.belvirex.app.utils.extensions.elapsedTime
import co.belvirex.app.utils.extensions.getElapsedDate
import co.belvirex.app.utils.extensions.isGreaterThan
import co.belvirex.app.utils.extensions.isZero
import co.belvirex.app.utils.extensions.safePutSerializable
import co.belvirex.app.utils.extensions.transformIfNotBlank
import android.graphics.BitmapFactory
import co.belvirex.app.utils.glide.BitmapOptionsDecoder
import co.belvirex.app.utils.helpers.HtmlHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import java.io.InputStream
import co.belvirex.app.utils.helpers.RealAndroidUri
import java.math.BigDecimal
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedExtensionsTest {
    /**
     * Robolectric's application supplies the resources that the date strings, the placeholder
     * image and the TextView below are read from.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun elapsedDatesReadRelativeThenAbsoluteAndFutureOnesAsProcessing() {
        // Relative text counts whole units. Three days and a minute reads as "3 days ago", and 61
        // minutes rounds down to "1 hour ago".
        assertEquals("3 days ago", DateTime.now().minusDays(3).minusMinutes(1).getElapsedDate(context))
        assertEquals("1 hour ago", DateTime.now().minusMinutes(61).getElapsedDate(context))
        assertEquals("Just now", DateTime.now().getElapsedDate(context))
        // The two functions report a future time differently: elapsedTime gives the "Processing"
        // text, while getElapsedDate gives null.
        assertEquals("Processing", DateTime.now().plusDays(1).elapsedTime(context))
        assertNull(DateTime.now().plusDays(1).getElapsedDate(context))
        // A time far in the past falls back to an absolute month, day and year.
        assertEquals("Jan 5, 2020", DateTime(2020, 1, 5, 12, 0).getElapsedDate(context))
    }

    @Test
    fun blankTextTakesTheOtherBranch() {
        // Records which branch ran. The non-blank string runs action with itself, the single space
        // runs orElse, and null with no orElse adds nothing, so exactly two entries are expected.
        val shown = mutableListOf<String>()
        "Red / M".doIfNotNullOrBlank(action = { shown += it }, orElse = { shown += "hidden" })
        doIfNotNullOrBlank(" ", { shown += it }, { shown += "hidden" })
        null.doIfNotNullOrBlank { shown += "never" }
        assertEquals(listOf("Red / M", "hidden"), shown)
        assertEquals("(stock > 0)", "stock > 0".transformIfNotBlank { "($it)" })
        // transformIfNotBlank wraps only non-blank text, so the empty input is expected back
        // unchanged rather than as "()".
        assertEquals("", "".transformIfNotBlank { "($it)" })
    }

    @Test
    fun urlsAreUpgradedAndExtendedWithQueryParameters() {
        // enforceHttps swaps an http scheme for https and leaves an https URL as it is.
        assertEquals("https://store.example/orders/1", HtmlHelper.enforceHttps("http://store.example/orders/1"))
        assertEquals("https://store.example/a", HtmlHelper.enforceHttps("https://store.example/a"))
        val uri = RealAndroidUri()
        assertEquals("pages.example", uri.getHost("https://pages.example/help?x=1"))
        // Text that does not parse as a URL has no host, so getHost gives null instead of
        // throwing.
        assertNull(uri.getHost("not a url"))
        // The URL already has a query, so the new parameter is expected after an ampersand rather
        // than a second question mark.
        assertEquals(
            "https://pages.example/help?x=1&customer_id=42",
            uri.addQueryParams("https://pages.example/help?x=1", mapOf("customer_id" to "42"))
        )
    }

    @Test
    fun glideCanLoadAnImageAsItsSizeOnly() {
        val registry = Glide.get(context).registry
        // The app's Glide registry must offer a path from an InputStream to BitmapFactory.Options,
        // so a decoder that yields only the image's bounds has to be registered.
        assertNotNull(registry.getLoadPath(InputStream::class.java, BitmapFactory.Options::class.java, BitmapFactory.Options::class.java))
        val png = context.resources.openRawResource(co.belvirex.app.R.drawable.placeholder)
        // Decoded with zero target sizes, the resource still reports its full 48 px width and its
        // MIME type.
        val size = BitmapOptionsDecoder().decode(png, 0, 0, Options()).get()
        assertEquals(48, size.outWidth)
        assertEquals("image/png", size.outMimeType)
    }

    @Test
    fun pricesCompareByValueAndOversizedExtrasAreRefused() {
        // isZero compares by value, so "0.00" counts as zero even though BigDecimal.equals would
        // not match it to 0 because of its scale.
        assertTrue(BigDecimal("0.00").isZero())
        assertTrue(BigDecimal("10.5").isGreaterThan(BigDecimal("10.49")))
        // 10.50 and 10.5 are equal in value, so neither is greater despite the different scale.
        assertFalse(BigDecimal("10.50").isGreaterThan(BigDecimal("10.5")))

        // refused turns true only if safePutSerializable calls its fallback instead of storing the
        // value.
        var refused = false
        val intent = Intent()
        intent.safePutSerializable("small", "x") { refused = true }
        assertEquals("x", intent.getStringExtra("small"))
        // A 400,000-character string is over the size the extension accepts, so the fallback runs
        // and the key is never added to the intent.
        intent.safePutSerializable("big", "y".repeat(400_000)) { refused = true }
        assertTrue(refused)
        assertFalse(intent.hasExtra("big"))
    }

    @Test
    fun aPromoPriceStrikesThroughTheVariantsCompareAtPrice() {
        val price = TextView(context)
        val product = Storefront.Product(JsonObject().apply { addProperty("id", "gid://shopify/Product/1") })
        // A price of 100 with a "20% off" promo is expected to show 100 × 0.8 = 80, followed by
        // the variant's compare-at price of 120.
        price.setProductPrice(product, BigDecimal("100"), BigDecimal("120"), "USD", PromoBannerConfig(text = "20% off"))
        // Formats through the same currency helper the view uses, so the expected text matches its
        // symbol and decimals.
        fun usd(amount: String) = MultiCurrencyRepository.formatCurrency(BigDecimal(amount), "USD")
        assertEquals("${usd("80")} ${usd("120")}", price.text.toString())
    }
}
