/*
 * Tints a drawable with the configured merchant theme icon colour, and leaves it unchanged when
 * none is set.
 */
package co.belvirex.app.utils.extensions

import android.graphics.drawable.Drawable
import co.belvirex.app.utils.BelvirexConfiguration

inline fun Drawable.setThemeIconColor() {
    BelvirexConfiguration.merchantThemeIcon?.let {
        this.color = it
    }
}
