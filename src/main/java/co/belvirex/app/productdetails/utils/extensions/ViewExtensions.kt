/*
 * Animates a view's height between zero and its content height, showing the view at the start of
 * an expand and hiding it at the end of a collapse. Each animation writes layoutParams.height on
 * every frame and then requests a layout.
 */
package co.belvirex.app.productdetails.utils.extensions

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible

fun View.expandAnimation(duration: Long) {
    // The view is measured at its parent's exact width with unbounded height to get its full
    // content height, even while hidden. The parent must be a View.
    this.measure(
        View.MeasureSpec.makeMeasureSpec((this.parent as View).width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )

    val measuredHeight = this.measuredHeight

    // The height is set to zero before the view is shown, so it does not appear at full size
    // first.
    this.layoutParams.height = 0
    this.visible()

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            this@expandAnimation.layoutParams.height =
                if (interpolatedTime == FINAL_INTERPOLATED_TIME)
                    ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (measuredHeight * interpolatedTime).toInt()

            requestLayout()
        }
    }

    animation.duration = duration
    this.startAnimation(animation)
}

fun View.collapseAnimation(duration: Long) {
    val measuredHeight = this.measuredHeight

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // On the last frame the view is hidden rather than set to zero height.
            if (interpolatedTime == FINAL_INTERPOLATED_TIME)
                this@collapseAnimation.gone()
            else {
                // The height shrinks from the starting height, for example 200 − (200 × 0.25)
                // gives 150.
                this@collapseAnimation.layoutParams.height = measuredHeight - (measuredHeight * interpolatedTime).toInt()
                requestLayout()
            }
        }
    }

    animation.duration = duration
    this.startAnimation(animation)
}

/**
 * Interpolated time reaches this value on an animation's final frame.
 */
const val FINAL_INTERPOLATED_TIME = 1f
