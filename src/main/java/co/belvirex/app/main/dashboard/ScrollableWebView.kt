package co.belvirex.app.main.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * WebView block of the dashboard list: while a finger is down on it, the list does not take the
 * gesture, so the page scrolls instead of the list.
 */
class ScrollableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event except up and cancel keeps the list from intercepting; up and cancel release
        // it, so the next gesture outside the page can scroll the list again.
        val gestureEnds = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        parent?.requestDisallowInterceptTouchEvent(!gestureEnds)
        return super.onTouchEvent(event)
    }
}
