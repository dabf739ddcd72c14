package co.belvirex.app.utils.extensions

import android.view.View

/**
 * Shows the view, or hides it with GONE, as [isVisible] says. Kept apart from View_VisibilityKt,
 * whose isVisible setter already has this JVM name.
 */
fun View.setVisible(isVisible: Boolean) {
    // Explicit this, because the parameter shadows the property of the same name.
    this.isVisible = isVisible
}
