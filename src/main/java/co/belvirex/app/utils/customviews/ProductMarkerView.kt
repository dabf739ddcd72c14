/*
 * Draws a filled circle with a dark ring at the centre of the view, and can scale it up and back
 * without end.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.asColor

/** A pulsing dot marking a product on a photo. */
class ProductMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Uses the theme accent when one is configured, read once at construction; otherwise a
        // fixed fallback colour.
        color = BelvirexConfiguration.merchantThemeAccent?.asColor ?: 0xCCFFFFFF.toInt()
    }
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Three density-independent pixels, converted to pixels for this screen.
        strokeWidth = 3 * resources.displayMetrics.density
        color = 0x99000000.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        // A quarter of the shorter side; e.g. 40 x 60 px gives 10 px, which leaves room for the
        // 1.3x pulse inside the bounds.
        val radius = minOf(width, height) / 4f
        canvas.drawCircle(width / 2f, height / 2f, radius, fill)
        canvas.drawCircle(width / 2f, height / 2f, radius, ring)
    }

    /** Starts the endless pulse. */
    fun startAnimation() = startAnimation(
        ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            // Each 800 ms pass grows the dot to 1.3x, the next pass shrinks it back, and this
            // repeats without end.
            duration = 800
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
    )
}
