package co.belvirex.app.productdetails.modules.videoplayer

import android.content.pm.ActivityInfo
import android.view.View
import co.belvirex.app.modules.base.BaseActivity

/** A screen that plays one video; full screen turns it to landscape and hides the system bars. */
abstract class BaseVideoPlayerActivity : BaseActivity() {

    open fun enterFullScreen() {
        // SENSOR_LANDSCAPE lets either landscape side follow the device as it turns.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without leaving full screen.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    open fun exitFullScreen() {
        // VISIBLE clears every full screen flag at once.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}
