package co.belvirex.app.utils.extensions

import android.graphics.PorterDuff
import android.widget.ImageView

/**
 * Write-only in practice: reading always returns an empty string.
 */
var ImageView.color: String
    get() = ""
    set(value) {
        // Cleared first, so a value that is not a readable colour leaves the image untinted
        // instead of keeping the old tint.
        colorFilter = null
        value.asColor?.let {
            setColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
    }

/** [color] in the call form `x.setColor(value)` its callers use. */
@JvmName("applyColor")
fun ImageView.setColor(value: String) {
    color = value
}
