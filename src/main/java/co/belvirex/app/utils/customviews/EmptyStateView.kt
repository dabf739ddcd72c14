/*
 * A LinearLayout that inflates the empty-state content into itself.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.belvirex.app.databinding.ViewEmptyStateBinding

/** "Nothing here" message shown in place of an empty list. */
class EmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so callers reach the inflated views through it.
     */
    val binding = ViewEmptyStateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set after inflation, so the children stack vertically and sit centred in the view.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }
}
