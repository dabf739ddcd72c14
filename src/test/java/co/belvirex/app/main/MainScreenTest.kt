/*
 * Drives the app from splash through onboarding into the main screen against the local backend. It
 * checks what the dashboard and the side menu show and open, that shop links open product and
 * collection pages, and that a countdown worked out twice still counts down. startMain is the
 * shared path in, and the private texts, views and shows walk the view tree, so the assertions
 * look for visible text rather than particular views. The link test depends on an earlier launch
 * in the same process having passed onboarding.
 */
package co.belvirex.app.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.BuildConfig
import co.belvirex.app.R
import co.belvirex.app.main.R as MainR
import co.belvirex.app.account.modules.AccountFragment
import co.belvirex.app.collectionlist.CollectionListFragment
import co.belvirex.app.launch.AppStart
import co.belvirex.app.main.main.MainActivity
import co.belvirex.app.onboarding.OnboardingActivity
import co.belvirex.app.search.modules.search.SearchActivity
import co.belvirex.app.search.utils.customviews.SearchBar
import co.belvirex.app.storeLocator.modules.StoreLocatorFragment
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder
import com.kustomer.chat.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Date

/** The start as a shopper sees it: splash, onboarding, the main screen with its dashboard and menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class MainScreenTest {

    @Before
    fun useTheLocalServer() {
        // Runs before each test, so every splash in the test loads its configuration from the
        // local backend.
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
    }

    /**
     * Expects the first launch to land on onboarding; the !! and the casts fail the test at once
     * if the splash stops elsewhere or the next screen is another class.
     */
    private fun startMain(): MainActivity {
        val (_, onboardingIntent) = AppStart.launchSplash()
        val onboarding = AppStart.startNext(onboardingIntent!!) as OnboardingActivity
        onboarding.findViewById<View>(R.id.getStartedButton).performClick()
        return AppStart.startNext(shadowOf(onboarding).nextStartedActivity) as MainActivity
    }

    /**
     * Collects the text of every visible TextView in tree order; a hidden group hides all of its
     * children, and a TextView's own children are not visited.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lists every view in the tree, root first, whatever its visibility.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * True only when each wanted string equals one visible text exactly; substrings don't count.
     */
    private fun Activity.shows(vararg wanted: String) = texts(window.decorView).let { shown -> wanted.all { it in shown } }

    @Test
    fun theDashboardShowsTheShopsBlocksCollectionsAndProducts() {
        val main = startMain()

        // Collection and product titles from the shop, the countdown block's title from the settings.
        assertTrue(texts(main.window.decorView).toString(), AppStart.idleUntil {
            // Polled until all six strings appear or the default 30 seconds run out.
            main.shows("New Arrivals", "Tops", "Bottoms", "Weekend sale ends in", "Classic Cotton Tee", "Linen Button Shirt")
        })

        // The search bar block opens search.
        views(main.window.decorView).first { it is SearchBar }.performClick()
        // nextStartedActivity removes the intent it returns, so each started activity is read
        // once, in start order.
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMenuListsTheSettingsEntriesAndOpensEach() {
        val main = startMain()
        val menu = main.findViewById<RecyclerView>(MainR.id.menuRecyclerView)
        // The menu is filled from settings loaded in the background, so the test waits until all
        // five titles are bound.
        assertTrue(texts(menu).toString(), AppStart.idleUntil { texts(menu).containsAll(listOf("Shop", "New arrivals", "Our story", "Stores", "Install the app")) })
        // Rows without a title view are left out of the icon check; only rows the RecyclerView
        // currently holds as children are looked at.
        val rows = (0 until menu.childCount).map(menu::getChildAt).filter { it.findViewById<View>(MainR.id.titleTextView) != null }
        assertTrue(rows.all { it.findViewById<ImageView>(MainR.id.iconImageView).drawable != null })
        val drawer = main.findViewById<DrawerLayout>(MainR.id.parentLayout)

        // Each entry is tapped in the open drawer, which closes. The drawer slides as it is drawn.
        fun settle() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A 1x1 bitmap is enough, because only the drawing pass matters and not the pixels.
            main.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun tap(title: String) {
            drawer.openDrawer(GravityCompat.START)
            settle()
            // Checked before the tap, so a drawer that never opened isn't mistaken for a tap that
            // failed to close it.
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            (0 until menu.childCount).map { menu.getChildAt(it) }.first { title in texts(it) }.performClick()
            settle()
            // The title is the failure message, so a failure names the entry that left the drawer
            // open.
            assertFalse(title, drawer.isDrawerOpen(GravityCompat.START))
        }
        tap("Our story")
        // Each started intent is read right after its tap, so it belongs to that entry.
        assertEquals("co.belvirex.app.webview.WebViewActivity", shadowOf(main).nextStartedActivity.component!!.className)
        tap("New arrivals")
        val collection = shadowOf(main).nextStartedActivity
        assertEquals("co.belvirex.app.collection.modules.collection.CollectionActivity", collection.component!!.className)
        // The collection entry passes its id on as a string extra.
        assertEquals("3002", collection.getStringExtra("collection_shopify_id"))
        tap("Chat with us")
        // The chat entry starts the chat screen with the API key from the settings as an extra.
        assertEquals("kustomer-api-key-2FamRvR46D", shadowOf(main).nextStartedActivity.getStringExtra(ChatActivity.API_KEY))
        tap("Stores")
        // These entries swap the fragment in the main screen's container instead of starting an
        // activity.
        assertTrue(main.supportFragmentManager.findFragmentById(MainR.id.container) is StoreLocatorFragment)
        tap("Shop")
        assertTrue(main.supportFragmentManager.findFragmentById(MainR.id.container) is CollectionListFragment)
        tap("My account")
        assertTrue(main.supportFragmentManager.findFragmentById(MainR.id.container) is AccountFragment)
    }

    @Test
    fun linksOpenTheProductWithItsVariantAndProductsAndCollectionsByHandle() {
        // Getting past onboarding once means that each later launchSplash in this process goes
        // straight to the main screen.
        startMain()
        fun open(path: String): Activity {
            // The link goes to the splash as an ACTION_VIEW intent on the store's domain. The
            // splash starts the main screen, which is built here; the activity the main screen
            // then starts for the link is built as well. main!! fails when the splash started
            // nothing.
            val (_, main) = AppStart.launchSplash(Intent(Intent.ACTION_VIEW, Uri.parse("https://${BuildConfig.STORE_DOMAIN}$path")))
            return AppStart.startNext(AppStart.waitForStarted(AppStart.startNext(main!!)))!!
        }
        // The link names the variant XL / White by its raw id, and the product by id and handle.
        val tee = open("/products/1001/classic-tee?variants=100107")
        // The chosen variant's price line, with the two prices two spaces apart as the view holds
        // them.
        assertTrue(AppStart.idleUntil { tee.shows("Classic Cotton Tee", "$28.00  $30.00") })
        val shirt = open("/products/linen-shirt")
        assertTrue(AppStart.idleUntil { shirt.shows("Linen Button Shirt", "$58.00") })
        val tops = open("/collections/tops")
        assertTrue(AppStart.idleUntil { tops.shows("TOPS", "Linen Button Shirt") })
    }

    @Test
    fun aCountdownWorkedOutAgainCountsDownOnce() {
        // 65 000 ms is 1 min 5 s; after 10 s of looper time, 55 s remain, so minutes reads 0 and
        // hasFinished is still false.
        val holder = CountdownTimerStateHolder()
        val end = Date(System.currentTimeMillis() + 65_000)
        holder.calculateRemainingTime(end)
        // The second call for the same end date is the one whose data is checked.
        val data = holder.calculateRemainingTime(end)!!
        // Runs the main looper's scheduled work for ten seconds of Robolectric's clock, without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(0L, data.minutes.value)
        assertFalse(data.hasFinished.value!!)
    }
}
