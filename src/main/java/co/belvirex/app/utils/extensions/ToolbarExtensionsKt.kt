/*
 * Tints a toolbar from merchant theme values in BelvirexConfiguration. When an icon theme is set,
 * it colors the navigation icon, the overflow icon and the title. The background follows the
 * primary theme only if it resolves to a color.
 */
package co.belvirex.app.utils.extensions

import androidx.appcompat.widget.Toolbar
import co.belvirex.app.utils.BelvirexConfiguration

fun Toolbar.updateToolbarItemsColor() {
    val merchantThemeIcon = BelvirexConfiguration.merchantThemeIcon

    if (merchantThemeIcon != null) {
        this.navigationIcon?.let {
            it.setColor(merchantThemeIcon)
        }
        this.overflowIcon?.let {
            it.setColor(merchantThemeIcon)
        }
        merchantThemeIcon.getAsColor()?.let {
            this.setTitleTextColor(it)
        }
    }
}

fun Toolbar.updateBackgroundColor() {
    BelvirexConfiguration.merchantThemePrimary?.let {
        it.getAsColor()?.let { color ->
            this.setBackgroundColor(color)
        }
    }
}
