package co.belvirex.app.utils.extensions

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.utils.BelvirexConfiguration

/** Screen readers announce a tap on this view as "double tap to <text>". */
fun View.setClickActionAccessibilityText(@StringRes textRes: Int) {
    // Only the spoken label changes; a null command keeps the view's own click handling.
    ViewCompat.replaceAccessibilityAction(this, AccessibilityActionCompat.ACTION_CLICK, context.getString(textRes), null)
}

/** Fills the button's background (and so its ripple) with [color]. */
fun View.updateRippleTint(@ColorInt color: Int) {
    // valueOf gives one colour for every state: pressed, disabled and the rest.
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

/** [updateRippleTint] with the merchant's primary colour; unchanged when none is set. */
fun View.setDefaultRippleTint() {
    // A theme value that fails to parse also leaves the tint unchanged.
    BelvirexConfiguration.merchantThemePrimary?.asColor?.let { updateRippleTint(it) }
}

/** Observer form for loading flags: shown while loading, gone otherwise. */
fun View.progressObserver(isLoading: Boolean) = setVisible(isLoading)

/** Tints the text view's compound drawables with a theme colour value such as "#1C1C1C". */
fun TextView.setDrawableColor(color: String) {
    drawableColor = color
}

/**
 * With no arguments the plain getString is used, so a literal "%" in the text is not run through
 * the formatter.
 */
fun RecyclerView.ViewHolder.getString(@StringRes stringRes: Int, vararg formatArgs: Any): String =
    if (formatArgs.isEmpty()) itemView.context.getString(stringRes) else itemView.context.getString(stringRes, *formatArgs)
