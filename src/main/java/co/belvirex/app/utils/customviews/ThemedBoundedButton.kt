package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import co.belvirex.app.utils.extensions.setDefaultRippleTint

/** A button filled with the merchant's primary colour, its ripple kept inside its bounds. */
class ThemedBoundedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        // Runs after the superclass has applied buttonStyle, so the ripple tint is set on that
        // styled background.
        setDefaultRippleTint()
    }
}
