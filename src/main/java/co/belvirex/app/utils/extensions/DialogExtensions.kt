package co.belvirex.app.utils.extensions

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Sets the dialog to show at the top of the screen.
 */
inline fun Dialog.showAtTheTop() {
    window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
}

/**
 * Sets the dialogs width to match the parent.
 */
inline fun Dialog.setWidthToMatchParent() {
    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
}

/**
 * Set dialog width by percentage.
 * @param percentage: Int - ie: 80 to set an 80 percent screen width modal.
 */
inline fun Dialog.setWidthPercent(percentage: Int) {
    // 80 becomes 0.8, so a 1080 px wide screen gives an 864 px dialog.
    val percent = percentage.toFloat() / 100
    // Uses the system display metrics, which cover the whole screen rather than this dialog's
    // window.
    val dm = Resources.getSystem().displayMetrics
    val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
    val percentWidth = rect.width() * percent
    window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
