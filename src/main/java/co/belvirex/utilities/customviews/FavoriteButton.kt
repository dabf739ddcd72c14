package co.belvirex.utilities.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import co.belvirex.utilities.listeners.FavoriteButtonListener
import com.varunest.sparkbutton.SparkButton

/**
 * Subclass of SparkButton that forwards clicks to a [FavoriteButtonListener].
 */
@Deprecated(
    message = "Should move to commonui library to remove android dependency",
    replaceWith = ReplaceWith("co.belvirex.communui.customviews.<nameOfThisFile>")
)
class FavoriteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SparkButton(context, attrs, defStyleAttr) {
    private var favoriteButtonListener: FavoriteButtonListener? = null

    // Reports the requested state to the listener instead of toggling the button itself.
    override fun onClick(v: View?) {
        // The button state is left unchanged here; the listener gets the inverse of isChecked and
        // must set the checked state itself.
        favoriteButtonListener?.onEvent(null, !isChecked)
    }

    fun setEventListener(listener: FavoriteButtonListener?) {
        favoriteButtonListener = listener
        // The listener is also handed to SparkButton so its own events still reach it.
        super.setEventListener(listener)
    }
}
