package co.belvirex.app.productdetails

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.launch.AppStart.idleUntil
import co.belvirex.app.launch.AppStart.startNext
import co.belvirex.app.launch.AppStart.waitFor
import co.belvirex.app.launch.AppStart.waitForStarted
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.models.ugc.UGCProduct
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.modules.storecredit.StoreCreditActivity
import co.belvirex.app.productdetails.utils.adapters.ProductDetailsAdapter
import co.belvirex.app.productdetails.utils.pokos.viewitems.CountdownTimerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ImageBannerViewItem
import co.belvirex.app.productdetailsmodels.models.blocks.ImageBannerDestination
import co.belvirex.app.ugc.ui.UGCListener
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.ugc.ui.viewholders.UGCItemViewHolder
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.CountdownTimerData
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens the product page opens, started as ProductDetailsNavigator starts them. */
@RunWith(RobolectricTestRunner::class)
class ProductScreensTest {

    /**
     * Rebuilt before every test by setup(), which takes it through create, start and resume, so
     * each test opens its screens from a fresh, running activity.
     */
    private lateinit var host: AppCompatActivity

    @Before
    fun startWithTheLocalShop() {
        // Runs before the host is built, so the local shop backend is ready before any screen
        // under test starts.
        LocalBackend.startTheShop()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun theVideoPlayersShowTheirVideos() {
        val videoUrl = "https://cdn.storefront.example/videos/autumn-edit.mp4"
        // The navigator only sends an intent. Robolectric records it instead of launching
        // anything, so the test builds the screen itself from that intent.
        ProductDetailsNavigator.openVideoPlayerActivity(host, videoUrl)
        val started = waitForStarted(host)
        // The class is looked up by name from the intent's component, which makes the cast
        // unchecked. The intent is passed along so the screen reads the same extras the navigator
        // put in.
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
        val video = screen.get()
        // By this point setup() has run the screen through onResume, so its player view is
        // expected to hold a player.
        val player = video.findViewById<PlayerView>(R.id.playerView).player!!
        // The player receives the routed form of the address rather than the raw one, so the
        // expected value goes through ConfigDataSource.routed as well.
        assertEquals(ConfigDataSource.routed(videoUrl), player.currentMediaItem!!.playbackProperties!!.uri.toString())
        // the server's one-second video, read by the player's own thread, whose clock runs as the main looper idles on
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); player.duration == 1000L }
        // A single tap must do two things: turn the screen to sensor landscape and show the exit
        // button.
        video.findViewById<View>(R.id.enterFullScreenImageButton).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video.requestedOrientation)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.exitFullScreenImageButton).visibility)
        screen.pause().stop() // leaving the screen releases the player and its thread

        ProductDetailsNavigator.openYoutubePlayerActivity(host, "dQw4w9WgXcQ")
        // This screen is opened from the same host. startNext turns the next started intent into
        // an activity and returns null if there is none, hence the !!.
        val youtube = startNext(waitForStarted(host))!!
        val playerView = youtube.findViewById<YouTubePlayerView>(R.id.youtubePlayerView)
        // The full screen button sits inside the YouTube player view and must show, while the
        // play/pause button stays gone.
        assertEquals(View.VISIBLE, playerView.findViewById<View>(R.id.enterFullScreenImageButton).visibility)
        assertEquals(View.GONE, playerView.findViewById<View>(R.id.play_pause_button).visibility)
    }

    @Test
    fun theStoreCreditPageLinksToTheReturnPolicy() {
        // Built directly with no intent, unlike the video screens.
        val storeCredit = Robolectric.buildActivity(StoreCreditActivity::class.java).setup().get()
        val text = storeCredit.findViewById<TextView>(R.id.storeCreditTextView).text as Spanned
        // The check is startsWith, not equals: the shown text begins with the store credit string
        // and carries more after it.
        assertTrue(text.toString().startsWith(storeCredit.getString(R.string.product_details_store_credit_text)))
        // single() fails the test unless the text holds exactly one clickable span. Tapping that
        // span should start another screen.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(storeCredit.findViewById(R.id.storeCreditTextView))
        val webPage = waitForStarted(storeCredit)
        // The started page is identified by its title extra, which must be the return policy
        // title.
        assertEquals(storeCredit.getString(R.string.product_details_return_policy_title), webPage.getStringExtra("title"))
    }

    @Test
    fun aBannerBoundAgainAsAStaticBannerOpensNothingWhenTapped() {
        val calls = mutableListOf<String>()
        val image = "https://cdn.storefront.example/images/banner-pdp-summer-d94f2b.png"
        // The recording listener writes each listener call's method name into calls.
        val adapter = ProductDetailsAdapter(host, recording(calls)).apply {
            items = listOf(
                ImageBannerViewItem(image, ImageBannerDestination.WEBPAGE, "https://shop.storefront.example/pages/size-guide", 2f, "Classic Cotton Tee"),
                ImageBannerViewItem(image, ImageBannerDestination.STATIC, null, 2f, "Classic Cotton Tee"),
            )
        }
        // One holder shows the web page banner, then is reused for the static one.
        val banner = adapter.createViewHolder(FrameLayout(host), adapter.getItemViewType(0))
        // Binding the web page banner first gives the image a click action. Binding the static
        // banner to the same holder must leave no action behind.
        adapter.bindViewHolder(banner, 0)
        adapter.bindViewHolder(banner, 1)
        banner.itemView.findViewById<View>(R.id.imageView).performClick()
        // An empty list means the listener received no call of any kind.
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun aCountdownHolderFollowsOnlyTheTimerItShowsLastAndReportsItsEndOnce() {
        val calls = mutableListOf<String>()
        // earlier uses the default timer data, while later starts at 30 seconds.
        val earlier = CountdownTimerData()
        val later = CountdownTimerData(seconds = MutableLiveData(30L))
        val adapter = ProductDetailsAdapter(host, recording(calls)).apply {
            items = listOf(earlier, later).map { CountdownTimerViewItem("Launches in", "#000000", it) }
        }
        // One holder shows the earlier timer, then the later one, bound twice.
        val timer = adapter.createViewHolder(FrameLayout(host), adapter.getItemViewType(0))
        // The holder is bound to index 0, then to index 1 twice, so a repeated bind of the same
        // timer must not add a second observer.
        listOf(0, 1, 1).forEach { adapter.bindViewHolder(timer, it) }
        val seconds = timer.itemView.findViewById<View>(R.id.secondsView).findViewById<TextView>(R.id.unitNumberTextView)
        // This is the text after the last bind. It must not change when the earlier timer ticks.
        val shown = seconds.text.toString()

        // The holder no longer shows the earlier timer, so this change must not reach it.
        earlier.seconds.value = 5L
        later.hasFinished.value = true
        assertEquals(shown, seconds.text.toString())
        // The later timer was bound twice, yet finishing it must produce exactly one
        // onCountdownTimerFinished.
        assertEquals(listOf("onCountdownTimerFinished"), calls)
    }

    @Test
    fun aShopperPhotoShownInPlaceOfAnotherCarriesOnlyItsOwnProductMarkers() {
        // Builds a post whose products have only a name and a price of 25.00. Every post uses the
        // same image address.
        fun post(vararg products: String) = UGCItem.Model(UGCImage("instagram", "https://cdn.storefront.example/images/ugc-dock-navy.png",
            products.map { UGCProduct(null, it, "25.00", null, null) }))
        // The listener does nothing, because the test only counts markers.
        val photo = UGCItemViewHolder(FrameLayout(host), listener = object : UGCListener {
            override fun onProductClicked(product: UGCProduct) = Unit
        }, glideManager = Glide.with(host))
        // Shown for a second post before the first post's photo has loaded; both posts share the
        // photo, so its size reaches both requests at once.
        photo.bind(post("Classic Cotton Tee", "Chino Shorts"))
        // The holder is rebound before the first photo has loaded. The first post's two products
        // must not end up as markers.
        photo.bind(post("Wrap Dress"))
        val markers = photo.itemView.findViewById<ViewGroup>(R.id.anchorsLayout)
        // Markers appear only after the photo loads, so the test waits for the first one.
        waitFor { markers.childCount > 0 }
        // The condition never holds, so idling runs to the 300 limit, giving any late marker from
        // the first request time to arrive.
        idleUntil(300) { false }
        // A single marker means only Wrap Dress is shown; any more means the first post's products
        // leaked in.
        assertEquals(1, markers.childCount)
    }

    /** A product page listener that notes the name of each call. */
    private fun recording(calls: MutableList<String>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PDPStateListener::class.java)) { _, method, _ -> calls += method.name; null } as PDPStateListener
}
