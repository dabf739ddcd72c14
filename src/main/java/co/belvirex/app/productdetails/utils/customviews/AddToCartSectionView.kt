/*
 * A frame layout that inflates its binding into itself and forwards taps on its four buttons to
 * optional callback properties assigned by the host screen. Callers set the add-to-cart text and
 * the visibility of the two payment buttons. setProductAvailability switches between showing the
 * add-to-cart button, the notify-when-available button or the sold-out view. Outside the available
 * state it also dims and blocks the shop pay button. Each listener is read when a tap happens, so
 * callbacks can be assigned or replaced after construction.
 */
package co.belvirex.app.productdetails.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import co.belvirex.app.productdetails.databinding.ViewAddToCartSectionBinding
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible

class AddToCartSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // Binding view
    private val binding: ViewAddToCartSectionBinding =
        ViewAddToCartSectionBinding.inflate(LayoutInflater.from(context), this, true)

    // Event listeners
    var addToBagClickListener: (() -> Unit)? = null
    /**
     * Like the other callbacks, this stays null until the host sets it, and a tap on its button
     * then does nothing.
     */
    var googlePayButtonClickListener: (() -> Unit)? = null
    var shopPayButtonClickListener: (() -> Unit)? = null
    var notifyWhenAvailableClickListener: (() -> Unit)? = null

    init {
        setupView()
    }

    // Public methods for changing appearance/content
    fun setAddToCartButtonText(text: String) {
        binding.addToCartButton.text = text
    }

    fun setGooglePayButtonVisibility(isVisible: Boolean) {
        binding.googlePayButton.setVisible(isVisible)
    }

    fun setShopPayButtonVisibility(isVisible: Boolean) {
        binding.shopPayButton.setVisible(isVisible)
    }

    /**
     * Each listed state shows exactly one of the three views and hides the other two; any other
     * value leaves every view as it was.
     */
    fun setProductAvailability(type: ProductAvailabilityType) {
        when (type) {
            ProductAvailabilityType.AVAILABLE -> {
                enableShopPayButton(true)
                binding.addToCartButton.visible()
                binding.notifyWhenAvailableButton.gone()
                binding.soldOut.gone()
            }

            ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE -> {
                enableShopPayButton(false)
                binding.addToCartButton.gone()
                binding.notifyWhenAvailableButton.visible()
                binding.soldOut.gone()
            }

            ProductAvailabilityType.OUT_OF_STOCK -> {
                enableShopPayButton(false)
                binding.addToCartButton.gone()
                binding.notifyWhenAvailableButton.gone()
                binding.soldOut.visible()
            }

            else -> {
                // Do nothing
            }
        }
    }
    
    // Private methods
    private fun setupView() {
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The property is read inside the lambda rather than captured here, so a callback assigned
        // later still fires.
        binding.addToCartButton.setSafeOnClickListener {
            addToBagClickListener?.invoke()
        }
        binding.googlePayButton.setSafeOnClickListener {
            googlePayButtonClickListener?.invoke()
        }
        binding.shopPayButton.setSafeOnClickListener {
            shopPayButtonClickListener?.let { click ->
                click()
            }
        }
        binding.notifyWhenAvailableButton.setSafeOnClickListener {
            notifyWhenAvailableClickListener?.let { click ->
                click()
            }
        }
    }

    /**
     * Only alpha and clickability change, so the shop pay button keeps whatever visibility
     * setShopPayButtonVisibility gave it; at 0.5 alpha it still shows, but greyed out.
     */
    private fun enableShopPayButton(enabled: Boolean) {
        if (enabled) {
            binding.shopPayButton.alpha = 1.0f
            binding.shopPayButton.isClickable = true
        } else {
            binding.shopPayButton.alpha = 0.5f
            binding.shopPayButton.isClickable = false
        }
    }
}
