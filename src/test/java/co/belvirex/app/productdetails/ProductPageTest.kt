/*
 * Walks the product page as a shopper reaches it: splash, onboarding, then a tap on a product on
 * the dashboard. The tests cover prices per variant, adding to the bag, the sold-out notice, the
 * jump to the size dropdown, and each screen the page opens. The helpers find views by their
 * visible text and climb to the nearest clickable parent, so the tests follow the wording rather
 * than the view ids. Activities built through opens are kept in screens so the @After can pause
 * and stop them. After that, the wishlists are emptied and the shopper is logged out.
 */
package co.belvirex.app.productdetails

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.checkout.modules.checkout.CheckoutActivity
import co.belvirex.app.collection.modules.collection.CollectionActivity
import co.belvirex.app.launch.AppStart
import co.belvirex.app.main.main.MainActivity
import co.belvirex.app.onboarding.OnboardingActivity
import co.belvirex.app.productdetails.modules.description.ProductDescriptionActivity
import co.belvirex.app.productdetails.modules.details.ProductDetailsActivity
import co.belvirex.app.productdetails.modules.fullimage.FullImageActivity
import co.belvirex.app.productdetails.modules.fullimage.FullImageSharedActivity
import co.belvirex.app.productdetails.modules.reviews.ReviewsActivity
import co.belvirex.app.productdetails.modules.writereview.WriteReviewActivity
import co.belvirex.app.productdetails.utils.customviews.ProductOptionDropdownView
import co.belvirex.app.search.modules.photosearch.PhotoSearchResultsActivity
import co.belvirex.app.ugc.ui.UGCActivity
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.customviews.ProductMarkerView
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.app.webview.WebViewActivity
import co.belvirex.commonui.customsviews.InlineSelectorView
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.customviews.FavoriteButton
import com.belvirex.tracker.events.WishlistAddType
import com.google.android.exoplayer2.ui.PlayerView
import com.shopify.buy3.Storefront
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.KlaviyoApi

/** The product page (J4) as a shopper reaches it: from the dashboard of the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class ProductPageTest {

    /**
     * Set by openFromDashboard; the signed-in part of the tap test reopens products from it, so
     * openFromDashboard must run first.
     */
    private lateinit var main: MainActivity
    /**
     * Holds only the controllers built by opens; activities from AppStart.startNext are not in it,
     * and so are not paused or stopped at teardown.
     */
    private val screens = mutableListOf<ActivityController<Activity>>()

    @Before
    fun useTheLocalServer() {
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
    }

    @After
    fun leaveTheScreensAndLogOut() {
        // Leaving a video screen releases its player.
        screens.forEach { it.pause().stop() }
        // Otherwise a test's wishlists and sign-in would carry over into the next test.
        AppStart.leaveTheWishlistsEmptyAndLogOut()
    }

    @Test
    fun aDashboardProductOpensItsPageAndTheChosenVariantGoesInTheCart() {
        // The page shows the first price before any choice is made; the choice below changes it.
        val page = openFromDashboard("Classic Cotton Tee")
        AppStart.waitFor { page.shows("Classic Cotton Tee", "$25.00  $30.00", "Add to bag", "Details", "Size guide", "Share", "View all reviews", "Worn with") }

        // Size then colour picks the XL / White variant, whose price replaces the starting one.
        choose(page, "XL", "White")
        AppStart.waitFor { page.shows("$28.00  $30.00") }
        page.tap("Add to bag")
        AppStart.waitFor { CartRepository.products.isNotEmpty() }
        // single() also fails on more than one product; openFromDashboard emptied the cart first.
        assertEquals("XL / White", CartRepository.products.single().variant.title)

        val floatingCart = page.findViewById<View>(R.id.floatingCart)
        // The floating cart shows only after the add goes through.
        AppStart.waitFor { floatingCart.visibility == View.VISIBLE }
        floatingCart.performClick()
        // In the cart the two prices are one space apart, not two as on the page.
        val cart = AppStart.startNext(AppStart.waitForStarted(page))!!
        AppStart.waitFor { cart.shows("Classic Cotton Tee", "XL / White", "$28.00 $30.00") }
    }

    @Test
    fun aSoldOutVariantIsNotAddedAndItsNoticeSignsTheShopperInForABackInStockRequest() {
        val page = openFromDashboard("Classic Cotton Tee")
        AppStart.waitFor { page.shows("Add to bag") }

        // XL / Navy has no stock, so Add to bag goes away and the notice button takes its place.
        choose(page, "XL", "Navy")
        AppStart.waitFor { !page.shows("Add to bag") && page.shows("Notify me when available") }
        page.tap("Notify me when available")
        AppStart.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Signed out, the notice first asks the shopper to sign in.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Sign in to keep your favourites"))
        assertTrue(CartRepository.products.isEmpty())

        // Signed in from the notice, the shopper's request reaches the shop's Klaviyo account.
        val login = page.opens({ ShadowDialog.getLatestDialog().window!!.decorView.tap("Create account or sign in") }) { it.shows("Log in") }
        // Each field is the first shown view with that id, so hidden views with the same id are
        // skipped.
        listOf(R.id.emailAddressEditText to "ada@example.com", R.id.passwordEditText to "lovelace1")
            .forEach { (id, text) -> (views(login.window.decorView).first { it.id == id && it.isShown } as TextView).text = text }
        login.findViewById<View>(R.id.loginButton).performClick()
        // The login screen finishes itself once the sign-in succeeds.
        AppStart.waitFor { login.isFinishing }
        // The page stays open through the login, so the same button now sends the request.
        page.showsDialog({
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button's safe-click interval
            tap("Notify me when available")
        }, "We will let you know when this product is back in stock.")
        // The local server records each back-in-stock subscription; the one sent must carry this
        // email and the sold-out variant's raw id.
        AppStart.waitFor { KlaviyoApi.subscriptions.any { it["email"] == "ada@example.com" && it["variant"] == "100108" } }
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun addToBagBeforeChoosingScrollsToTheSizeDropdownAndOpensIt() {
        // The shorter screen from this method's @Config lets the selectors scroll out of view.
        val page = openFromDashboard("Classic Cotton Tee")
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolled until "Add to bag" tops the page, both selectors above it out of view.
        AppStart.waitFor { list.scrollBy(0, 100); page.shows("Add to bag") }
        // Scrolling by the row's top moves the Add to bag row to the top of the list.
        list.scrollBy(0, list.findContainingItemView(views(list).first { it is TextView && it.text == "Add to bag" })!!.top)
        page.tap("Add to bag")
        // Each poll moves Robolectric's clock 50 ms so the scroll can finish and the dropdown's
        // popup can open.
        AppStart.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        // The dropdown is on screen and nothing was added without a size.
        assertTrue(views(list).any { it is ProductOptionDropdownView } && CartRepository.products.isEmpty())
    }

    @Test
    fun eachTapOnThePageOpensItsScreen() {
        // Signed out: each tap on the tee's page, and what the screen it opens shows.
        val tee = openFromDashboard("Classic Cotton Tee")
        // The lower sections are loaded from the server, so they must show before any tap.
        AppStart.waitFor { tee.shows("Worn with", "As seen on Instagram", "Watch video") }
        // The main image's parent takes the click and opens the shared full-image screen.
        tee.opens({ (findViewById<View>(R.id.imageView).parent as View).performClick() }) { it is FullImageSharedActivity && it.image() != null }
        tee.opens({ tap("Care label") }) { it is FullImageActivity && it.image() != null }
        tee.opens({ tap("Details") }) { it is ProductDescriptionActivity && "midweight cotton tee" in it.webPage() }
        tee.opens({ tap("Size guide") }) { it is WebViewActivity && it.webPage().endsWith("/pages/size-guide") }
        // The first clickable view with the imageView id opens a collection that lists Wrap Dress.
        tee.opens({ views(window.decorView).first { it.id == R.id.imageView && it.isClickable }.performClick() }) { it is CollectionActivity && it.shows("Wrap Dress") }
        // Both video taps play their own file, checked by the URI of the player's current item.
        tee.opens({ findViewById<View>(R.id.videoBannerLayout).performClick() }) { it.video().endsWith("/summer-lookbook.mp4") }
        tee.opens({ tap("Watch video") }) { it.video().endsWith("/classic-tee.mp4") }
        tee.opens({ tap("View all reviews") }) { it is ReviewsActivity && it.shows("Everyday tee") }
        tee.opens({ tap("View all") }) { it is UGCActivity && it.findViewById<RecyclerView>(R.id.ugcRecyclerView).childCount > 0 }
        tee.opens({
            // Clicking every marker shows its product labels; a second of looper time lets them
            // appear before Chino Shorts is tapped.
            views(window.decorView).filter { it is ProductMarkerView }.forEach { it.performClick() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            tap("Chino Shorts")
        }) { it is ProductDetailsActivity && it.shows("Chino Shorts", "$45.00") }
        tee.opens({ tap("Shop similar") }) { it is PhotoSearchResultsActivity && it.shows("Best match", "Classic Cotton Tee") }
        tee.tap("Share")
        // Share starts an intent that is read but not built as an activity; its text ends with the
        // product's URL.
        assertTrue(AppStart.waitForStarted(tee).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" https://shop.storefront.example/products/classic-tee"))
        // Signed out, the favourite control is a view that opens the sign-in dialog.
        tee.showsDialog({ findViewById<View>(R.id.favoritingNotAllowed).performClick() }, "Sign in to keep your favourites")
        tee.showsDialog({ findViewById<View>(R.id.installmentPaymentLayout).performClick() }, "Pay in 4 with Afterpay")
        val shirt = tee.opens({ tap("Linen Button Shirt") }) { it.shows("Linen Button Shirt", "Become a subscriber and save 10%") }
        // The shirt's video is a video id, not a file, so a different player activity opens; its
        // class is matched by simple name.
        shirt.opens({ tap("Watch video") }) { it.javaClass.simpleName == "YoutubePlayerActivity" && it.intent.getStringExtra("youtubeVideoId") == "lnSh1rtVid0" }
        choose(shirt, "S", "Sand")
        // S / Sand is sold by subscription, so Add to bag asks first; the default answer closes
        // the dialog.
        shirt.showsDialog({ tap("Add to bag") }, "Subscribe every 2 months for $52.20")

        // Signed in: the favourites dialogs, the first review, the sister product, recently viewed, checkout.
        runWithMainLooper { UserRepository.authenticateUser("ada@example.com", "lovelace1") }
        // Opened from the main screen kept by openFromDashboard.
        val dress = main.opens({ tap("Wrap Dress") }) { it.shows("Plus", "Misses", "Be the first to review this product") }
        // A touch at 0.7 of the bar's width is expected to read as 4 stars when the review screen
        // opens.
        dress.opens({ views(window.decorView).first { it.id == R.id.firstReviewRatingBar }.touch(0.7f) }) { it is WriteReviewActivity && it.findViewById<RatingBar>(R.id.ratingBar).rating == 4f }
        val heart = dress.findViewById<FavoriteButton>(R.id.favoriteButton)
        // Saving in the dialog adds the dress, and the heart then shows it checked.
        dress.showsDialog({ heart.performClick() }, "Add to wishlist") { it.findViewById<View>(co.belvirex.app.wishlists.R.id.wishlistSave).performClick() }
        AppStart.waitFor { heart.isChecked }
        val product = dress.intent.getSerializableExtra("product") as Storefront.Product
        // A second list, Gifts, that also holds the dress changes what the heart's dialog shows
        // next.
        runWithMainLooper {
            val gifts = WishlistRepository.createNewWishlist("Gifts")
            WishlistRepository.addItemToWishlistWithId(gifts.listId, RawIdHelper.rawId(product.variants.edges[0].node), product, WishlistAddType.product, null, null)
        }
        dress.showsDialog({ heart.performClick() }, "Gifts")
        val teeAgain = dress.opens({ tap("Misses") }) { it.shows("Classic Cotton Tee", "Recently viewed") }
        // Opening another product from the dress's page finishes the dress's page.
        assertTrue(dress.isFinishing)
        teeAgain.opens({ tap("Wrap Dress") }) { it is ProductDetailsActivity && it.shows("Wrap Dress") }
        choose(teeAgain, "XL", "White")
        // With XL / White chosen again, the Shop Pay button opens checkout.
        teeAgain.opens({ tap("Shop Pay") }) { it is CheckoutActivity && it.shows("Continue to payment") }
    }

    /**
     * Takes the first-launch path and keeps the main screen for later. It empties the cart on the
     * main dispatcher, waits for the product title, taps it and builds the page the main screen
     * starts.
     */
    private fun openFromDashboard(title: String): Activity {
        val (_, onboardingIntent) = AppStart.launchSplash()
        val onboarding = AppStart.startNext(onboardingIntent!!) as OnboardingActivity
        onboarding.findViewById<View>(R.id.getStartedButton).performClick()
        main = AppStart.startNext(shadowOf(onboarding).nextStartedActivity) as MainActivity
        runWithMainLooper { withContext(Dispatchers.Main) { CartRepository.clear() } }
        AppStart.waitFor { main.shows(title) }
        main.tap(title)
        return AppStart.startNext(AppStart.waitForStarted(main))!!
    }

    /** Taps the inline selectors' pills. */
    private fun choose(page: Activity, vararg values: String) = values.forEach { value ->
        views(page.window.decorView).first { it is InlineSelectorView && value in texts(it) }.tap(value)
        // After each pill, a fixed 300 ms of polling lets the page catch up with the choice.
        AppStart.idleUntil(300) { false }
    }

    /** Taps on this screen and waits until the screen that it opens [shows] what it should. */
    private fun Activity.opens(tap: Activity.() -> Unit, shows: (Activity) -> Boolean): Activity {
        tap()
        // Takes the next intent this screen started; a tap that starts nothing fails with "timed
        // out" after 20 seconds.
        val next = AppStart.waitForStarted(this)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().also { screens += it }.get()
        // shows is polled on the built screen until it holds.
        AppStart.waitFor { shows(screen) }
        return screen
    }

    /** Taps on this screen, waits for a dialog showing [text], then [answers] it or closes it. */
    private fun Activity.showsDialog(tap: Activity.() -> Unit, text: String, answers: (View) -> Unit = { ShadowDialog.getLatestDialog().dismiss() }) {
        tap()
        // A dialog counts only while it is showing, and only if one of its visible texts equals
        // text exactly.
        AppStart.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { text in texts(it.window!!.decorView) } == true }
        // answers gets the dialog's decor view; by default it just closes the dialog.
        answers(ShadowDialog.getLatestDialog().window!!.decorView)
        // Half a second of polling lets the answer's effects settle before the next step.
        AppStart.idleUntil(500) { false }
    }

    /**
     * null until the image is loaded into the view.
     */
    private fun Activity.image() = findViewById<ImageView>(R.id.image).drawable

    /**
     * Gives the last loaded URL or, for a page loaded from HTML, that HTML;
     * ProductDescriptionActivity is matched on text in its HTML.
     */
    private fun Activity.webPage() = shadowOf(views(window.decorView).first { it is WebView } as WebView).let { it.lastLoadedUrl ?: it.lastLoadDataWithBaseURL.data }

    /**
     * With no player, toString turns the null into "null", so the check fails instead of throwing.
     */
    private fun Activity.video() = findViewById<PlayerView>(R.id.playerView)?.player?.currentMediaItem?.playbackProperties?.uri.toString()

    /** A finger put down and lifted at [fraction] of the view's width. */
    private fun View.touch(fraction: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Both events share time 0 and sit at the view's vertical middle, so together they read as
        // one tap.
        dispatchTouchEvent(MotionEvent.obtain(0, 0, it, width * fraction, height / 2f, 0))
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown also needs every ancestor to be visible; unlike MainScreenTest's texts, TextViews
     * nested in TextViews are included.
     */
    private fun texts(view: View): List<String> = views(view).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    private fun Activity.shows(vararg wanted: String) = texts(window.decorView).let { shown -> wanted.all { it in shown } }

    private fun Activity.tap(text: String) = window.decorView.tap(text)

    /** Clicks the nearest clickable view around the text. */
    private fun View.tap(text: String) {
        // The first shown TextView in tree order whose text matches exactly; there being none
        // throws NoSuchElementException.
        var view: View = views(this).first { it.isShown && it is TextView && it.text.toString() == text }
        // Climbs to the nearest clickable ancestor; if none is found, the click goes to the
        // topmost view reached.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }
}
