/*
 * Shows long-duration snackbars pinned to the top of the activity's content view, with a success
 * preset (checkmark icon on green) and an error preset (close icon on red). Both presets call
 * showSnackbar, which builds the Snackbar, optionally puts an icon before its text and tints its
 * background, moves it to the top and then shows it.
 */
package co.belvirex.app.utils.extensions

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import co.belvirex.app.R
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.pokos.BelvirexError

import com.google.android.material.snackbar.Snackbar

fun Activity.showSuccessSnackbar(@StringRes messageRes: Int) {
    showSnackbar(getString(messageRes), R.drawable.ic_checkmark, R.color.green)
}

/**
 * The text is the first non-null of the error's own message, its string resource and a generic
 * default.
 */
fun Activity.showErrorSnackbar(error: BelvirexError) {
    showSnackbar(
        error.message
            ?: error.messageRes?.let { getString(it) }
            ?: getString(R.string.common_error_message_default),
        R.drawable.ic_close_border, R.color.price_red
    )
}

fun Activity.showSnackbar(
    message: String,
    @DrawableRes iconRes: Int? = null,
    @ColorRes backgroundColorRes: Int? = null
) {
    // This anchors on android.R.id.content, so the activity must already have its content view
    // set.
    val snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
    iconRes?.let {
        snackbar.view.findViewById<View>(R.id.snackbar_text).let { view ->
            (view as? TextView)?.apply {
                // The icon goes in the start slot, and the zeros leave the other three slots
                // empty.
                this.setCompoundDrawablesWithIntrinsicBounds(
                    it,
                    0,
                    0,
                    0
                )
                this.compoundDrawablePadding =
                    DimensionHelper.convertDpToPixel(10f, this@showSnackbar).toInt()
                this.gravity = Gravity.CENTER_VERTICAL
            }
        }
    }
    backgroundColorRes?.let {
        snackbar.view.setBackgroundColor(
            getCompatColor(
                it
            )
        )
    }
    with(snackbar.view) {
        // Gravity is set on the existing params, and they are assigned back so the view is laid
        // out at the top instead of the bottom.
        val params = this.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        this.layoutParams = params
    }
    snackbar.setActionTextColor(Color.WHITE)
    snackbar.show()
}
