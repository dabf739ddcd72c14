package co.belvirex.app.productdetails

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.launch.AppStart.startNext
import co.belvirex.app.launch.AppStart.waitFor
import co.belvirex.app.launch.AppStart.waitForStarted
import co.belvirex.app.productdetails.modules.storecredit.StoreCreditActivity
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import com.google.android.exoplayer2.ui.PlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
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

    private lateinit var host: AppCompatActivity

    @Before
    fun startWithTheLocalShop() {
        LocalBackend.startTheShop()
        // A plain host activity whose shadow records the intents the navigator starts.
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun theVideoPlayersShowTheirVideos() {
        val videoUrl = "https://cdn.storefront.example/videos/autumn-edit.mp4"
        ProductDetailsNavigator.openVideoPlayerActivity(host, videoUrl)
        val started = waitForStarted(host)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
        val video = screen.get()
        val player = video.findViewById<PlayerView>(R.id.playerView).player!!
        // The player is given the routed form of the URL, not the URL passed to the navigator.
        assertEquals(ConfigDataSource.routed(videoUrl), player.currentMediaItem!!.playbackProperties!!.uri.toString())
        // the server's one-second video, read by the player's own thread, whose clock runs as the main looper idles on
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); player.duration == 1000L }
        video.findViewById<View>(R.id.enterFullScreenImageButton).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video.requestedOrientation)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.exitFullScreenImageButton).visibility)
        screen.pause().stop() // leaving the screen releases the player and its thread

        ProductDetailsNavigator.openYoutubePlayerActivity(host, "dQw4w9WgXcQ")
        // startNext builds and starts the activity for the intent the navigator started.
        val youtube = startNext(waitForStarted(host))!!
        val playerView = youtube.findViewById<YouTubePlayerView>(R.id.youtubePlayerView)
        assertEquals(View.VISIBLE, playerView.findViewById<View>(R.id.enterFullScreenImageButton).visibility)
        assertEquals(View.GONE, playerView.findViewById<View>(R.id.play_pause_button).visibility)
    }

    @Test
    fun theStoreCreditPageLinksToTheReturnPolicy() {
        val storeCredit = Robolectric.buildActivity(StoreCreditActivity::class.java).setup().get()
        val text = storeCredit.findViewById<TextView>(R.id.storeCreditTextView).text as Spanned
        assertTrue(text.toString().startsWith(storeCredit.getString(R.string.product_details_store_credit_text)))
        // The text must carry exactly one link: single() fails on zero or more.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(storeCredit.findViewById(R.id.storeCreditTextView))
        val webPage = waitForStarted(storeCredit)
        // The web page receives its title through the "title" extra.
        assertEquals(storeCredit.getString(R.string.product_details_return_policy_title), webPage.getStringExtra("title"))
    }
}
