package co.belvirex.app.utils.extensions

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

@PublishedApi internal const val DELAY = 300L

/**
 * Called after [text] changes. *Calls are delayed* by 300ms to allow for test
 * typing without multiple callbacks
 */
inline fun EditText.afterTextChanged(crossinline afterTextChanged: (text: String) -> Unit) {
    // Must be called on a thread with a Looper; otherwise the non-null assertion throws.
    val handler = Handler(Looper.myLooper()!!)
    var delayedRunnable: Runnable? = null

    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // Cancelling the pending call restarts the 300 ms wait, so only the last edit in a
            // burst is delivered.
            delayedRunnable?.let { handler.removeCallbacks(it) }
            // The text is read when the runnable fires, so it holds the latest content, not the
            // content at scheduling.
            val runnable = Runnable { afterTextChanged.invoke(editable.toString()) }
            delayedRunnable = runnable
            handler.postDelayed(runnable, DELAY)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * Adds a clear button to the end of an EditText's text.
 */
fun EditText.setupClearButtonWithAction(drawableResId: Int) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Zero removes the icon, so the clear button is hidden while the field is empty.
            val clearIcon = if (editable?.isNotEmpty() == true) drawableResId else 0
            setCompoundDrawablesWithIntrinsicBounds(0, 0, clearIcon, 0)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    setOnTouchListener(object : View.OnTouchListener {

        @Suppress("ClickableViewAccessibility")
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            // Only finger lift is acted on; returning false for other events keeps normal focus
            // and cursor handling.
            if (motionEvent.action == MotionEvent.ACTION_UP && onTouchClearButton(motionEvent)) {
                return true
            }

            return false
        }

        // Clears the text when the touch lands on the trailing compound drawable area.
        private fun EditText.onTouchClearButton(motionEvent: MotionEvent): Boolean {

            // Compares view-local x with the view's own width, so the hit test holds wherever
            // the view sits on screen.
            val drawableError = (motionEvent.x) >= (width - compoundPaddingRight)

            if (drawableError) {

                setText("")
                // Called so accessibility services register the clear tap as a click.
                performClick()
            }
            return drawableError
        }
    })
}
