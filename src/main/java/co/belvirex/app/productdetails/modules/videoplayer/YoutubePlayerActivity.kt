/*
 * Plays a YouTube video, identified by an id from the intent, in a YouTubePlayerView that follows
 * the activity lifecycle. The view uses a custom controller layout. Once the player reports ready,
 * a YoutubePlayerController is created and registered as a player listener. Its callback routes
 * full-screen changes to the base activity's enterFullScreen or exitFullScreen.
 */
package co.belvirex.app.productdetails.modules.videoplayer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ActivityYoutubePlayerBinding
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.isScreenReaderEnabled
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo

internal class YoutubePlayerActivity : BaseVideoPlayerActivity() {

    private lateinit var binding: ActivityYoutubePlayerBinding
    lateinit var videoId: String
    var customPlayerUiController: YoutubePlayerController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityYoutubePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycle.addObserver(binding.youtubePlayerView)
        // A missing extra becomes an empty id instead of a crash.
        videoId = intent.getStringExtra("youtubeVideoId") ?: ""

        setupListeners()
    }

    private fun setupListeners() {
        val customPlayerUi: View = binding.youtubePlayerView.inflateCustomPlayerUi(R.layout.youtube_player_controller)

        // The screen-reader state is read once during setup and captured by the listener below.
        val isTalkbackActive = isScreenReaderEnabled()

        binding.youtubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The controller only exists after onReady fires, so customPlayerUiController
                // stays null until the player is ready.
                val controller = YoutubePlayerController(customPlayerUi, youTubePlayer, isTalkbackActive) { isFullScreen ->
                    if (isFullScreen) {
                        this@YoutubePlayerActivity.enterFullScreen()
                    } else {
                        this@YoutubePlayerActivity.exitFullScreen()
                    }
                }

                youTubePlayer.addListener(controller)
                // With a screen reader on, the video is only cued. Otherwise, loadOrCueVideo plays
                // it if the lifecycle is resumed and cues it if not. Both paths start at second 0.
                if (isTalkbackActive) {
                    youTubePlayer.cueVideo(videoId, 0f)
                } else {
                    youTubePlayer.loadOrCueVideo(lifecycle, videoId, 0f)
                }
                customPlayerUiController = controller
            }
        })

        // The safe call means a layout without this button just skips hiding it.
        val customPlayPauseButton = binding.youtubePlayerView.findViewById<ImageView>(R.id.play_pause_button)
        customPlayPauseButton?.gone()
    }

}
