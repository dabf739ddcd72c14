package co.belvirex.utilities.listeners

import android.widget.ImageView
import com.varunest.sparkbutton.SparkEventListener

/**
 * Listener of a [co.belvirex.utilities.customviews.FavoriteButton]: only the tap is reported, the
 * animation events are ignored.
 */
interface FavoriteButtonListener : SparkEventListener {
    /**
     * Empty bodies let an implementer override only the tap callback; the start and end of the
     * animation do nothing.
     */
    override fun onEventAnimationEnd(button: ImageView?, buttonState: Boolean) {}

    override fun onEventAnimationStart(button: ImageView?, buttonState: Boolean) {}
}
