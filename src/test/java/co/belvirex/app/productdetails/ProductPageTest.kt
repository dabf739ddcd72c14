package co.belvirex.app.productdetails

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.belvirex.app.R
import co.belvirex.app.launch.AppStart
import co.belvirex.app.main.main.MainActivity
import co.belvirex.app.onboarding.OnboardingActivity
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.commonui.customsviews.InlineSelectorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The product page (J4) as a shopper reaches it: from the dashboard of the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class ProductPageTest {

    @Before
    fun useTheLocalServer() {
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
    }

    @Test
    fun aDashboardProductOpensItsPageAndTheChosenVariantGoesInTheCart() {
        val page = openFromDashboard("Classic Cotton Tee")
        AppStart.waitFor { page.shows("Classic Cotton Tee", "$25.00  $30.00", "Add to bag", "Details", "Size guide", "Share", "View all reviews", "Worn with") }

        choose(page, "XL", "White")
        AppStart.waitFor { page.shows("$28.00  $30.00") }
        page.tap("Add to bag")
        AppStart.waitFor { CartRepository.products.isNotEmpty() }
        assertEquals("XL / White", CartRepository.products.single().variant.title)

        val floatingCart = page.findViewById<View>(R.id.floatingCart)
        AppStart.waitFor { floatingCart.visibility == View.VISIBLE }
        floatingCart.performClick()
        val cart = AppStart.startNext(AppStart.waitForStarted(page))!!
        AppStart.waitFor { cart.shows("Classic Cotton Tee", "XL / White", "$28.00 $30.00") }
    }

    @Test
    fun aSoldOutVariantIsNotAddedAndItsNoticeAsksToSignIn() {
        val page = openFromDashboard("Classic Cotton Tee")
        AppStart.waitFor { page.shows("Add to bag") }

        choose(page, "XL", "Navy")
        AppStart.waitFor { !page.shows("Add to bag") && page.shows("Notify me when available") }
        page.tap("Notify me when available")
        AppStart.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Sign in to keep your favourites"))
        assertTrue(CartRepository.products.isEmpty())
    }

    private fun openFromDashboard(title: String): Activity {
        val (_, onboardingIntent) = AppStart.launchSplash()
        val onboarding = AppStart.startNext(onboardingIntent!!) as OnboardingActivity
        onboarding.findViewById<View>(R.id.getStartedButton).performClick()
        val main = AppStart.startNext(shadowOf(onboarding).nextStartedActivity) as MainActivity
        runWithMainLooper { withContext(Dispatchers.Main) { CartRepository.clear() } }
        AppStart.waitFor { main.shows(title) }
        main.tap(title)
        return AppStart.startNext(AppStart.waitForStarted(main))!!
    }

    /** Taps the inline selectors' pills. */
    private fun choose(page: Activity, vararg values: String) = values.forEach { value ->
        views(page.window.decorView).first { it is InlineSelectorView && value in texts(it) }.tap(value)
        AppStart.idleUntil(300) { false }
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = views(view).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    private fun Activity.shows(vararg wanted: String) = texts(window.decorView).let { shown -> wanted.all { it in shown } }

    private fun Activity.tap(text: String) = window.decorView.tap(text)

    /** Clicks the nearest clickable view around the text. */
    private fun View.tap(text: String) {
        var view: View = views(this).first { it.isShown && it is TextView && it.text.toString() == text }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }
}
