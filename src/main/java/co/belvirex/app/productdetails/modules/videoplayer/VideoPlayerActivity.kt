/*
 * Streams a video from a URL passed in the intent using ExoPlayer, with buttons to enter and leave
 * full screen. The lifecycle callbacks create the player when the screen becomes active and
 * release it when it goes away. Before each release, the playback position, window index and
 * play-when-ready flag are saved to fields. initializePlayer reads the saved position and window
 * back through seekTo, so a recreated player continues where the old one stopped.
 */
package co.belvirex.app.productdetails.modules.videoplayer

import android.os.Bundle
import android.widget.ImageButton
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ActivityVideoPlayerBinding
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.isScreenReaderEnabled
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Util

internal class VideoPlayerActivity : BaseVideoPlayerActivity() {

    private lateinit var binding: ActivityVideoPlayerBinding
    private lateinit var videoUrl: String
    private lateinit var enterFullScreenButton: ImageButton
    private lateinit var exitFullScreenButton: ImageButton

    private var player: SimpleExoPlayer? = null
    private var playWhenReady = true
    private var currentWindow = 0
    private var playbackPosition: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupButtons()

        // A missing extra becomes an empty URL rather than a crash; playback then depends on what
        // the player does with it. The player loads the URL itself, so it is routed like the app's
        // other calls.
        videoUrl = ConfigDataSource.routed(intent.getStringExtra("videoUrl") ?: "")
    }

    // Above API 23 the player lives from onStart to onStop, otherwise from onResume to onPause
    override fun onStart() {
        super.onStart()
        // On API 23 and lower, onStart does nothing, and onResume creates the player.
        if (Util.SDK_INT > 23) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // On newer APIs, the player == null check means onResume only builds a player when none
        // exists, so a player set up in onStart is not initialized a second time.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    /**
     * The base class's full-screen change runs first, then the two buttons swap, so only one of
     * them is visible at a time.
     */
    override fun enterFullScreen() {
        super.enterFullScreen()
        enterFullScreenButton.gone()
        exitFullScreenButton.visible()
    }

    override fun exitFullScreen() {
        super.exitFullScreen()
        enterFullScreenButton.visible()
        exitFullScreenButton.gone()
    }

    private fun setupButtons() {
        enterFullScreenButton = findViewById(R.id.enterFullScreenImageButton)
        exitFullScreenButton = findViewById(R.id.exitFullScreenImageButton)

        enterFullScreenButton.setOnClickListener {
            enterFullScreen()
        }

        exitFullScreenButton.setOnClickListener {
            exitFullScreen()
        }
    }

    private fun initializePlayer() {
        // An existing player is reused, and a new one is built only after releasePlayer has
        // cleared the field.
        if (player == null) {
            player = SimpleExoPlayer.Builder(this).build()
        }

        binding.playerView.player = player
        val mediaItem = MediaItem.Builder()
            .setUri(videoUrl)
            .build()

        // If setMediaItem throws, an error dialog is shown that finishes the activity, and the
        // return skips seek and prepare.
        try {
            player?.setMediaItem(mediaItem)
        } catch (e: Exception) {
            DialogHelper.showErrorDialog(this, co.belvirex.app.R.string.common_something_went_wrong) { finish() }
            return
        }

        // With a screen reader on, playback waits for the user to start it, and the controls stay
        // on screen when touched.
        val isTalkbackActive = isScreenReaderEnabled()

        player?.playWhenReady = !isTalkbackActive
        // Before any release, both saved values are 0, so the first playback starts at the
        // beginning of the first window.
        player?.seekTo(currentWindow, playbackPosition)
        player?.prepare()

        binding.playerView.setControllerHideOnTouch(!isTalkbackActive)
    }

    private fun releasePlayer() {
        // run does nothing when player is null, so a second release call has no effect.
        player?.run {
            playbackPosition = this.currentPosition
            currentWindow = this.currentWindowIndex
            // The qualified this is needed because, inside run, a bare playWhenReady refers to the
            // player's own property.
            this@VideoPlayerActivity.playWhenReady = this.playWhenReady
            release()
            player = null
        }
    }
}
