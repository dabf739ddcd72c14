/*
 * Tints drawables and TextView compound drawables from a colour string. The getters always return
 * an empty string, and only the setters act.
 */
package co.belvirex.app.utils.extensions

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.TextView

var Drawable.color: String
    get() = ""
    set(value) {
        // Clearing the filter first means a string that fails to parse leaves the drawable
        // untinted rather than keeping its old tint.
        colorFilter = null
        value.asColor?.let {
            setColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
    }

/** [color] in the call form `x.setColor(value)` its callers use. */
@JvmName("applyColor")
fun Drawable.setColor(value: String) {
    color = value
}

var TextView.drawableColor: String
    get() = ""
    set(value) {
        compoundDrawablesRelative.forEach {
            // Empty drawable slots are skipped.
            it?.color = value
        }
    }
