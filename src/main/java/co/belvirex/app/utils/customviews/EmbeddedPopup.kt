package co.belvirex.app.utils.customviews

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A popup laid over an image, next to a marked point: below it when the point is in the upper half,
 * above it otherwise, centred on it as far as the image's width allows.
 */
class EmbeddedPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Places [popupContent] for the point at [pointPosition] of a [viewWidth] x [viewHeight] image; stays hidden. */
    fun setup(viewWidth: Int, viewHeight: Int, pointPosition: Point, anchorDimensions: Int, popupContent: View) {
        // Hidden first, so the popup never shows at an old position while its content is swapped.
        hide()
        removeAllViews()
        addView(popupContent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Measured by hand because it has not been laid out yet; AT_MOST keeps its size within the
        // image.
        popupContent.measure(
            MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST)
        )
        val width = popupContent.measuredWidth
        val height = popupContent.measuredHeight
        // Centred on the point, then clamped to the image: point x 50, width 200, image 1000 gives
        // 0 rather than -50. A popup wider than the image is placed at 0.
        popupContent.translationX = (pointPosition.x - width / 2).coerceIn(0, maxOf(0, viewWidth - width)).toFloat()
        // Upper half: below the point, past the anchor; lower half: above it, its bottom edge
        // above the anchor. The result is never less than 0.
        popupContent.translationY = if (pointPosition.y < viewHeight / 2) {
            pointPosition.y + anchorDimensions
        } else {
            pointPosition.y - anchorDimensions - height
        }.coerceAtLeast(0).toFloat()
    }

    fun show(viewWidth: Int, viewHeight: Int, pointPosition: Point, anchorDimensions: Int, popupContent: View) {
        setup(viewWidth, viewHeight, pointPosition, anchorDimensions, popupContent)
        show()
    }

    fun show() {
        visibility = VISIBLE
        // Draws it above its sibling views.
        bringToFront()
    }

    fun hide() {
        visibility = GONE
    }
}
