/*
 * Lets a WebView show its full-screen custom view over the whole activity window. onShowCustomView
 * adds the supplied view to the window's decor view when that view is a FrameLayout, saves the
 * current system UI flags and requested orientation, then hides the system bars. onHideCustomView
 * removes the view, restores the saved values and notifies the WebView through the stored
 * callback.
 */
package co.belvirex.app.productdetails.utils.webchromeclients

import android.app.Activity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class FullScreenWebChromeClient(private val activity: Activity) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var originalOrientation = -1
    /**
     * Overwritten with the window's real flags on each show before it is restored on hide.
     */
    private var originalSystemUiVisibility = 8

    override fun onHideCustomView() {
        super.onHideCustomView()
        (activity.window.decorView as? FrameLayout)?.removeView(customView)
        customView = null
        activity.window.decorView.systemUiVisibility = originalSystemUiVisibility
        activity.requestedOrientation = originalOrientation
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        super.onShowCustomView(view, callback)
        // A show request that arrives while a view is already up closes the current one and
        // displays nothing new.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        originalSystemUiVisibility = activity.window.decorView.systemUiVisibility
        originalOrientation = activity.requestedOrientation
        customViewCallback = callback
        (activity.window.decorView as? FrameLayout)?.addView(
            customView,
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }
}
