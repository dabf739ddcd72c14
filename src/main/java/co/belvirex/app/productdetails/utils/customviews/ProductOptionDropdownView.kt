package co.belvirex.app.productdetails.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import co.belvirex.app.productdetails.databinding.ViewProductOptionDropdownBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.adapters.variantselection.ProductOptionDropdownAdapter
import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueDropdownViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.utils.listeners.SimpleOnItemSelectedListener
import com.bumptech.glide.Glide

/**
 * Spinner wrapper for one product option; row 0 of the dropdown holds the option name, so real
 * values start at dropdown position 1.
 */
class ProductOptionDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewProductOptionDropdownBinding = ViewProductOptionDropdownBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var adapter: ProductOptionDropdownAdapter? = null
    private var productOptionPosition: Int? = null
    private var listener: PDPStateListener? = null
    private var productOptionViewItem: ProductOptionDropdownViewItem? = null

    fun bind(
        productOptionPosition: Int,
        productOptionViewItem: ProductOptionDropdownViewItem,
        listener: PDPStateListener?
    ) {
        this.productOptionPosition = productOptionPosition
        this.listener = listener
        this.productOptionViewItem = productOptionViewItem
        // Adapter must be set before the selection is applied, since the adapter maps the
        // selection index to a dropdown position.
        setupSpinnerAdapter(productOptionViewItem)
        setSelectedOption(productOptionViewItem)
        // The listener is attached last so the programmatic setSelection above does not reach it.
        setupSelectionListener()
    }

    fun openSpinner() {
        binding.spinner.performClick()
    }

    private fun setupSpinnerAdapter(productOptionViewItem: ProductOptionDropdownViewItem) {
        val adapter = ProductOptionDropdownAdapter(
            productOptionViewItem.name,
            productOptionViewItem.values,
            context,
            Glide.with(this)
        )

        this.adapter = adapter
        binding.spinner.adapter = adapter
        // Options that must not open the dropdown are disabled and lose their background, so they
        // read as a plain label.
        if (!productOptionViewItem.showDropdownModalOnClick) {
            binding.spinner.isEnabled = false
            binding.spinner.background = null
        }
    }

    /**
     * Returns null when there is no selection or no adapter yet; setSelection with animate=false
     * skips the scroll animation.
     */
    fun setSelectedOption(productOptionViewItem: ProductOptionDropdownViewItem): Unit? =
        productOptionViewItem.selectionIndexIfAny?.let { selectionIndex ->
            adapter?.getOptionAdapterPosition(selectionIndex)?.let { adapterPosition ->
                binding.spinner.setSelection(adapterPosition, false)
            }
        }

    fun setOptionValues(productOptionValues: List<ProductOptionValueDropdownViewItem>) {
        adapter?.setOptionValues(productOptionValues)
    }

    // We need to listen differently for two reasons:
    // 1. We use this spinner view as a launcher for the color product spinner modal.
    //    In order to launch this modal, we need to hijack the OnItemSelectedListener to launch
    //    the modal after the selection was made.
    // 2. When the spinner appears in the view, it selects the first position by default, but in
    //    this case represents the entire name of the product option.
    //    Because of that, we have to disregard this first selection and get the real selections
    //    starting from the second position.
    private fun setupSelectionListener() {
        // Shared by the touch listener, the accessibility delegate and the selection listener, and
        // reset on each bind.
        var userHasInteracted = false

        // By default, the spinner callbacks are fired when a selection is made.
        // Disregard it if no interaction has been made to ensure that we are actually touching the selector.
        binding.spinner.setOnTouchListener { v, event ->
            super@ProductOptionDropdownView.onTouchEvent(event)
            // Any touch event, not just ACTION_UP, counts as an interaction.
            userHasInteracted = true
            if (event.action == MotionEvent.ACTION_UP) {
                // Only ACTION_UP is consumed and turned into a click; other events pass on so the
                // spinner still tracks the gesture.
                v.performClick()
                true
            } else false
        }

        // Same as the touch listener, mark an interaction when the user selects an item
        // through accessibility, to disregard the automatic selection of the first item
        // upon render (before any click is made).
        binding.parent.accessibilityDelegate = object : AccessibilityDelegate() {
            override fun onRequestSendAccessibilityEvent(host: ViewGroup?, child: View?, event: AccessibilityEvent?): Boolean {
                userHasInteracted = true
                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        }

        // Dropdown position 3 maps to option value 2, since the name row sits at 0.
        binding.spinner.onItemSelectedListener = SimpleOnItemSelectedListener { dropdownPosition, id ->
            val optionPosition = dropdownPosition - 1

            // Disregard index-0 selection as is the mostly-bypassed default selection by most input systems.
            // If user clicked and it a selection different from idx-0, this listener will be called at a later point.
            if (optionPosition < 0) return@SimpleOnItemSelectedListener

            productOptionPosition?.let { productOptionPosition ->
                val productOptionType = productOptionViewItem?.productOptionType

                // Only COLORED_PRODUCT selections skip the variant change and open a separate
                // modal instead.
                val doesNotMutateVariant = productOptionType in listOf(ProductOptionType.COLORED_PRODUCT)

                // If this selection changes a variant, indicate it to the PDP view.
                if (!doesNotMutateVariant) {
                    // Variant-changing selections are reported at once, without waiting for
                    // userHasInteracted.
                    listener?.onStateChanged(
                        PDPAction.ProductOptionValueSelected(
                            productOptionPosition,
                            optionPosition
                        )
                    )
                    return@SimpleOnItemSelectedListener
                }

                // For some reason, this triggers natively upon opening. Disregard the first one so that users
                // can register their own interactions only.
                if (!userHasInteracted) {
                    // Marks the first colored-product selection as seen so the next one opens the
                    // modal.
                    userHasInteracted = true
                    return@SimpleOnItemSelectedListener
                }

                when (productOptionType) {
                    ProductOptionType.COLORED_PRODUCT -> {
                        listener?.openColoredProduct(productOptionPosition, optionPosition)
                    }
                    else -> {}
                }
            }
        }
    }
}
