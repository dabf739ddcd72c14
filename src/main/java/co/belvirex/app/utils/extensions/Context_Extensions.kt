package co.belvirex.app.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.accessibility.AccessibilityManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** True when this context is, or wraps, an activity that is finishing or destroyed. */
fun Context.isDestroyedActivity(): Boolean {
    // Walks down the wrapper chain, because a themed or other wrapped context may sit around the
    // activity.
    var context: Context? = this
    while (context is ContextWrapper) {
        // Activity is itself a ContextWrapper, so it must be tested inside the loop, before
        // unwrapping further.
        if (context is Activity) return context.isDestroyed || context.isFinishing
        context = context.baseContext
    }
    // Application and service contexts never reach an Activity and count as alive.
    return false
}

@ColorInt
fun Context.getCompatColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getCompatDrawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/** True while a spoken-feedback service such as TalkBack is on. */
fun Context.isScreenReaderEnabled(): Boolean =
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.let {
        // Any accessibility service turns on isEnabled; touch exploration is also needed so that
        // only spoken feedback counts.
        it.isEnabled && it.isTouchExplorationEnabled
    } ?: false

/** The app's label as the launcher shows it. */
fun Context.getApplicationName(): String = applicationInfo.loadLabel(packageManager).toString()

/**
 * Property form; its JvmName keeps it from clashing with getApplicationName() on the JVM.
 */
val Context.applicationName: String
    @JvmName("applicationNameOf") get() = getApplicationName()

