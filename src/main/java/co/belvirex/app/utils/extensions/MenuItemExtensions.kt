package co.belvirex.app.utils.extensions

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Set the text color of a menu item
 * Note : this won't support dynamic text change if set dynamically. you must re-set it after changing the text
 */
fun MenuItem.setMenuItemTextColor(context: Context, @ColorRes colorResId: Int) {
    // A hidden item keeps its old title without the color. The color must be set again once the
    // item becomes visible.
    if (isVisible) {
        val spannableString = SpannableString(title)
        // The span covers the whole title, from 0 to length. With flags 0 it does not cover text
        // inserted later.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorResId)),
            0,
            spannableString.length,
            0
        )
        title = spannableString
    }
}
