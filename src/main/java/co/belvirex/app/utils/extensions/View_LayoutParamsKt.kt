/*
 * Sizes views relative to the full display width in pixels, read from the window manager's default
 * display metrics rather than from the parent's width. Some helpers edit the current layout params
 * in place. Others replace them with a new params type, which ties them to a specific parent
 * layout. setAspectRatio sets a ConstraintLayout dimension ratio from theme options instead.
 */
package co.belvirex.app.utils.extensions

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.DimensionHelper

@Deprecated(
    message = "Will move to commonui library",
    ReplaceWith(
        expression = "co.belvirex.communui.<someSubPackage>.<nameOfThisFile>"
    )
)
fun View.setMultiplier(multiplier: Float) {
    //get screen width
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(metrics)
    val screenWidth = metrics.widthPixels

    //set width
    layoutParams.width = screenWidth
    //set height
    layoutParams.height = (screenWidth.toFloat() / multiplier).toInt()
}

@Deprecated(
    message = "Will move to commonui library",
    ReplaceWith(
        expression = "co.belvirex.communui.<someSubPackage>.<nameOfThisFile>"
    )
)
fun View.setWidthPercentage(widthPercentage: Int) {

    //get screen width
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(metrics)
    val screenWidth = metrics.widthPixels

    //set width
    val width =
        screenWidth * widthPercentage / 100
    // The new Toolbar params replace any existing ones, centering the view, so this fits a view
    // placed inside a Toolbar.
    layoutParams = Toolbar.LayoutParams(
        width,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        gravity = Gravity.CENTER
    }
}

@Deprecated(
    message = "Will move to commonui library",
    ReplaceWith(
        expression = "co.belvirex.communui.<someSubPackage>.<nameOfThisFile>"
    )
)
fun View.setConstraintPercentage(constraintPercentage: Int) {
    //get screen width
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(metrics)
    val screenWidth = metrics.widthPixels

    //set width
    val width =
        screenWidth * constraintPercentage / 100
    (layoutParams as RelativeLayout.LayoutParams).apply {
        this.width = width
    }.also {
        layoutParams = it
    }
}

@Deprecated(
    message = "Will move to commonui library",
    ReplaceWith(
        expression = "co.belvirex.communui.<someSubPackage>.<nameOfThisFile>"
    )
)
fun View.setWidthAsHalf(padding: Float = 4f) {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()

    val horizontalPadding = DimensionHelper.convertDpToPixel(padding, context)
    wm.defaultDisplay.getMetrics(metrics)
    // Padding is subtracted once from half the width and the result is truncated, e.g. 1080px with
    // padding converted to 11px gives 529.
    val screenHalf = (metrics.widthPixels / 2 - horizontalPadding).toInt()

    // The fresh ConstraintLayout params carry no constraints or margins from the old ones.
    val layoutParams = ConstraintLayout.LayoutParams(
        screenHalf,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    setLayoutParams(layoutParams)
}

fun View.setAspectRatio(ratio: String? = null) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.let {
        // The square-images theme forces 1:1 over any passed ratio; the "H," prefix makes the
        // height follow the width, with 2:3 as the fallback.
        it.dimensionRatio = if (BelvirexConfiguration.themeOptions?.squareImages.orFalse()) {
            "H,1:1"
        } else {
            ratio ?: "H,2:3"
        }
        requestLayout()
    }
}

@Deprecated(
    message = "Will move to commonui library",
    replaceWith = ReplaceWith(
        expression = "co.belvirex.communui.<someSubPackage>.<nameOfThisFile>"
    )
)
val View.screenWidth: Int
    get() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        // The value is read fresh on each access, so it follows rotation and display changes.
        return metrics.widthPixels
    }
