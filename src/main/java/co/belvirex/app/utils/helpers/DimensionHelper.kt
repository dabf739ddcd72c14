/*
 * Converts density-independent pixels to physical pixels using the device's screen density.
 */
package co.belvirex.app.utils.helpers

import android.content.Context

@Deprecated(
    message = "Should move to commonui library to remove android dependency",
    replaceWith = ReplaceWith("co.belvirex.communui.helpers.<nameOfThisFile>")
)
object DimensionHelper {

    @Deprecated(
        message = "Should move to commonui library to remove android dependency",
        replaceWith = ReplaceWith("co.belvirex.communui.helpers.<nameOfThisFile>.<nameOfThisFunction>")
    )
    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // 160 dpi is the baseline. At 480 dpi the factor is 3, so 16dp becomes 48px.
        return dp * (metrics.densityDpi / 160f)
    }
}
