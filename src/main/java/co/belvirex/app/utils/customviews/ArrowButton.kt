package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.belvirex.app.databinding.ViewArrowButtonBinding

/** A full-width row with a label and an arrow that turns to show whether it is expanded. */
class ArrowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this row; the
     * label and the arrow live there.
     */
    private val binding = ViewArrowButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setLabelText(text: String?) {
        binding.arrowButtonLabel.text = text
    }

    /** Turns the arrow to [degrees] (0 collapsed, 90 expanded) over [duration] ms. */
    fun rotateArrowImage(degrees: Float, duration: Long) {
        // The rotation is absolute and starts from the current angle, so a call made mid-turn
        // carries on from where the arrow is rather than jumping.
        binding.arrowButtonImage.animate().rotation(degrees).setDuration(duration).start()
    }
}
