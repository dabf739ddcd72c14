/*
 * Sets a text view's text colour from a colour resource, resolved against the view's own context.
 */
package co.belvirex.app.utils.extensions

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.setTextResourceColor(@ColorRes colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))
