package co.belvirex.app.utils.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Passed as the hide flag, so the toggle call requests no extra hide behaviour.
 */
@PublishedApi internal const val DEFAULT_TOGGLE_HIDE_FLAG = 0

/**
 * Requests focus to this view and shows the keyboard.
 */
inline fun EditText.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.toggleSoftInput(InputMethodManager.SHOW_FORCED, DEFAULT_TOGGLE_HIDE_FLAG)
}

/**
 * Clears focus from this view and hides the keyboard.
 */
inline fun EditText.hideKeyboard() {
    clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
}
