package co.belvirex.app.utils.extensions

import android.view.Menu

/**
 * Tints the icon of every item in this menu with the theme icon color.
 */
fun Menu.setThemeIconColor() {
    for (i in 0 until size()) {
        // Items that have no icon are skipped.
        getItem(i)?.icon?.setThemeIconColor()
    }
}
