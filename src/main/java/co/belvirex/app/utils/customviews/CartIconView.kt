package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.belvirex.app.R
import co.belvirex.app.databinding.ViewCartIconBinding
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.color
import co.belvirex.app.utils.extensions.setVisible

/** Toolbar cart button: the cart icon in the theme's icon colour with a badge for the item count. */
class CartIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCartIconBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Without a theme icon colour, the layout's own tint stays.
        BelvirexConfiguration.merchantThemeIcon?.let { binding.cartImage.color = it }
        // Hides the badge and sets the accessibility text before any real count arrives.
        updateProductsCount(0)
    }

    /** Shows [count] on the badge, or no badge for an empty cart. */
    fun updateProductsCount(count: Int) {
        binding.cartCount.text = count.toString()
        binding.cartCount.setVisible(count > 0)
        // count both picks the plural form and fills the format argument.
        contentDescription = resources.getQuantityString(R.plurals.common_a11y_cart_items, count, count)
    }
}
