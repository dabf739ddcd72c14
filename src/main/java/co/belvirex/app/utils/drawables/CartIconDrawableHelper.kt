/*
 * Builds the cart icon as a count badge drawn over the cart outline, stacking the two with a
 * LayerDrawable. It can also swap a badge-only drawable into a view and play a scale bounce. The
 * badge is a small custom Drawable that draws the count as centred text, and its paint takes the
 * alpha and colour filter set on it.
 */
package co.belvirex.app.utils.drawables

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.content.ContextCompat
import co.belvirex.app.R

/** The floating cart button's icon: the cart outline with the item count drawn in a badge. */
class CartIconDrawableHelper {

    /** With [skipDrawables] only the count badge is drawn (the button draws its own background). */
    fun build(context: Context, cartItemCount: Int, skipDrawables: Boolean = false): Drawable {
        val badge = CountBadge(context, cartItemCount)
        // Badge only, for callers that draw the cart themselves.
        if (skipDrawables) return badge
        // If the outline can't be loaded, the badge alone is returned instead of failing.
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_cart_outline) ?: return badge
        // Layers draw in array order, so the count sits on top of the outline.
        return LayerDrawable(arrayOf(icon, badge))
    }

    /** Shows the new count on [view] with a short bounce. */
    fun animateAddProduct(context: Context, view: View, productCount: Int) {
        (view as? android.widget.ImageView)?.setImageDrawable(build(context, productCount, skipDrawables = true))
        // Scales to 1.2x over 150 ms, then the end action scales back to 1x over another 150 ms,
        // so the bounce lasts 300 ms. Views that are not ImageViews still bounce but keep their
        // drawable.
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(BOUNCE_MS)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(BOUNCE_MS).start() }.start()
    }

    private class CountBadge(context: Context, private val count: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.main_text)
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
            // 14 sp turned into pixels, so the count follows the user's font scale.
            textSize = 14 * context.resources.displayMetrics.scaledDensity
        }

        override fun draw(canvas: Canvas) {
            // Zero or negative counts draw nothing, leaving only the outline.
            if (count <= 0) return
            // Moves the baseline by half of (descent + ascent) to centre the digits vertically.
            // With ascent -13 and descent 3, the baseline lands 5 px below the centre.
            canvas.drawText(count.toString(), bounds.exactCenterX(), bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint)
        }

        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }

    private companion object {
        /**
         * Duration of each half of the bounce.
         */
        const val BOUNCE_MS = 150L
    }
}
