package co.belvirex.utilities.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * A button drawn under a swiped list row: [iconResourceId] centred on [backgroundResourceId].
 * A tap on it calls [onClick] with the row's adapter position.
 */
class SwipeButton(
    private val context: Context,
    @DrawableRes private val iconResourceId: Int,
    @ColorRes private val backgroundResourceId: Int,
    private val onClick: (position: Int) -> Unit
) {
    private var bounds: RectF? = null

    fun draw(canvas: Canvas, rect: RectF) {
        canvas.drawRect(rect, Paint().apply { color = ContextCompat.getColor(context, backgroundResourceId) })
        // Resource 0 means no icon, only the background. Centring: a 48 px icon in a rect centred
        // at x 300 gets left 276.
        iconResourceId.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }?.let { icon ->
            val left = (rect.centerX() - icon.intrinsicWidth / 2f).toInt()
            val top = (rect.centerY() - icon.intrinsicHeight / 2f).toInt()
            icon.setBounds(left, top, left + icon.intrinsicWidth, top + icon.intrinsicHeight)
            icon.draw(canvas)
        }
        // Kept so onTap hits what was drawn last; before any draw every tap misses.
        bounds = rect
    }

    /** Calls back when ([x], [y]) is on the button as last drawn; true if it was. */
    fun onTap(x: Float, y: Float, position: Int): Boolean {
        if (bounds?.contains(x, y) != true) return false
        onClick(position)
        return true
    }
}
