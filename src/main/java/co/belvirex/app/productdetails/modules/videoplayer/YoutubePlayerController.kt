/*
 * Keeps the custom player overlay in step with the YouTube player: taps and button clicks change
 * the player or the full-screen flag, and state callbacks update isPlaying; both paths end in
 * updateButtons.
 */
package co.belvirex.app.productdetails.modules.videoplayer

import android.view.View
import androidx.core.view.isVisible
import co.belvirex.app.productdetails.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * The controls drawn over the YouTube player: a tap on the video plays or pauses it, the full screen
 * buttons call [onFullScreenChanged]. While the video plays the buttons hide, unless a screen reader
 * is on.
 */
class YoutubePlayerController(
    customPlayerUi: View,
    youTubePlayer: YouTubePlayer,
    private val isTalkbackActive: Boolean,
    private val onFullScreenChanged: (Boolean) -> Unit
) : AbstractYouTubePlayerListener() {

    private val enterFullScreenButton: View = customPlayerUi.findViewById(R.id.enterFullScreenImageButton)
    private val exitFullScreenButton: View = customPlayerUi.findViewById(R.id.exitFullScreenImageButton)
    /**
     * Starts false, so the buttons count as shown until the first state change arrives.
     */
    private var isPlaying = false
    private var isFullScreen = false

    init {
        customPlayerUi.setOnClickListener { if (isPlaying) youTubePlayer.pause() else youTubePlayer.play() }
        enterFullScreenButton.setOnClickListener { setFullScreen(true) }
        exitFullScreenButton.setOnClickListener { setFullScreen(false) }
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        // Any state other than PLAYING, such as paused, buffering or ended, counts as not playing
        // and brings the buttons back.
        isPlaying = state == PlayerConstants.PlayerState.PLAYING
        updateButtons()
    }

    private fun setFullScreen(fullScreen: Boolean) {
        isFullScreen = fullScreen
        updateButtons()
        // The buttons swap before the callback runs, so the overlay already matches the new mode
        // when the caller reacts.
        onFullScreenChanged(fullScreen)
    }

    private fun updateButtons() {
        // For example, playing in full screen with TalkBack off hides both buttons; paused in full
        // screen shows only the exit button.
        val shown = !isPlaying || isTalkbackActive
        enterFullScreenButton.isVisible = shown && !isFullScreen
        exitFullScreenButton.isVisible = shown && isFullScreen
    }
}
