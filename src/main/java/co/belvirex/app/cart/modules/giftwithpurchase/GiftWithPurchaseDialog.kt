/*
 * Shows the gift products a cart qualifies for, lets the user pick one and its options, and adds
 * it to the cart. Views are bound in setupView, then observers are registered, and only then is
 * the view model asked to load from the cart, so its first values reach views that are ready.
 * Product taps go to the view model, whose live data drives the title, the list, the button text
 * and enabled state, and the option picker. A successful add closes the dialog, and an error
 * closes it after showing an error popup.
 */
package co.belvirex.app.cart.modules.giftwithpurchase

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.cart.databinding.FragmentGiftWithPurchaseBinding
import co.belvirex.app.cart.utils.adapters.GiftProductAdapter
import co.belvirex.app.cart.utils.pokos.GiftProductItem
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapters.BaseQuickOpenProductOptionAdapter
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setWidthPercent
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionViewItem
import com.bumptech.glide.Glide
import java.math.BigDecimal

class GiftWithPurchaseDialog : DialogFragment() {

    private lateinit var binding: FragmentGiftWithPurchaseBinding
    /**
     * Scoped to this dialog through ViewModelProvider(this), and the same instance is handed to
     * the option adapter below.
     */
    private val viewModel: GiftWithPurchaseViewModel by lazy { ViewModelProvider(this)[GiftWithPurchaseViewModel::class.java] }

    /**
     * Created lazily, so it lives with the fragment rather than the view, and each tapped item is
     * routed to onGiftProductItemClick.
     */
    private val productAdapter by lazy { GiftProductAdapter(Glide.with(this)) { onGiftProductItemClick(it) } }
    private val productOptionAdapter by lazy { BaseQuickOpenProductOptionAdapter(viewModel) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentGiftWithPurchaseBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        registerObservers()
        // Runs last, after setupView and registerObservers, so the adapters and observers exist
        // before data is requested.
        viewModel.initFromCart()
    }

    override fun onDestroyView() {
        // Both adapters are lazy fields that outlive the view, so the RecyclerViews drop them here
        // before the view is torn down.
        binding.giftWithPurchaseProducts.adapter = null
        binding.giftProductOptions.adapter = null
        super.onDestroyView()
    }

    fun setupView() {
        // 92 percent of the screen width; the transparent window background leaves only the
        // layout's own background visible.
        dialog?.setWidthPercent(PERCENTAGE_OF_SCREEN_WIDTH)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The header is tinted only when an accent is configured and getAsColor returns a color,
        // otherwise the layout default stays.
        BelvirexConfiguration.merchantThemeAccent?.let { themeAccent ->
            themeAccent.getAsColor()?.let {
                binding.giftWithPurchaseHeader.setBackgroundColor(it)
            }
        }
        binding.giftWithPurchaseProducts.adapter = productAdapter
        binding.giftProductOptions.adapter = productOptionAdapter
        binding.giftWithPurchaseClose.setSafeOnClickListener { dismiss() }
        binding.giftProductAddToCart.setSafeOnClickListener { viewModel.addToCart() }
        // Starts disabled until giftSelectedLiveData reports true, and the spinner shows until a
        // gift product list arrives.
        binding.giftProductAddToCart.isEnabled = false
        binding.progressIndicator.visible()
    }

    private fun onGiftProductItemClick(giftProductItem: GiftProductItem) {
        viewModel.selectGiftProduct(giftProductItem)
    }

    private fun registerObservers() {
        setupObserver(viewModel.addToBagButtonTextLiveData to ::addToBagButtonTextObserver)
        setupObserver(viewModel.giftProductsLiveData to ::giftProductsObserver)
        setupObserver(viewModel.giftSelectedLiveData to ::giftSelectedObserver)
        setupObserver(viewModel.minThresholdAmountLiveData to ::minThresholdAmountObserver)
        setupObserver(viewModel.productOptionsLiveData to ::productOptionsObserver)
        setupSingleEventObserver(viewModel.addedToCartLiveEvent to ::addedToCartObserver)
        setupSingleEventObserver(viewModel.errorLiveEvent to ::errorObserver)
    }

    private fun minThresholdAmountObserver(minThresholdAmount: BigDecimal?) {
        minThresholdAmount?.let { amount ->
            binding.giftWithPurchaseTitle.text = getString(R.string.cart_gift_with_purchase_dialog_title, amount.asCurrency())
        }
    }

    private fun giftProductsObserver(giftProducts: List<GiftProductItem>?) {
        // The spinner is hidden on any emission, including a null list.
        binding.progressIndicator.gone()
        // Scrolling happens in the commit callback so the index refers to the list just applied,
        // and a null list skips it.
        productAdapter.submitList(giftProducts) {
            giftProducts?.indexOfFirst { it.selected }?.let { selectedIndex ->
                binding.giftWithPurchaseProducts.scrollToPosition(selectedIndex)
            }
        }
    }

    private fun giftSelectedObserver(giftSelected: Boolean) {
        binding.giftProductAddToCart.isEnabled = giftSelected
    }

    private fun productOptionsObserver(productOptions: List<QuickOpenProductOptionViewItem>) {
        with(binding.giftProductOptions) {
            // The picker appears only if some option has two or more values, so a single option
            // with one value hides it. When hidden, the adapter keeps its previous options.
            val hasActionableOptions = productOptions.any { it.values.size > 1 }
            setVisible(hasActionableOptions)
            if (hasActionableOptions) {
                productOptionAdapter.setProductOptions(productOptions)
            }
        }
    }

    private fun addToBagButtonTextObserver(text: String) {
        binding.giftProductAddToCart.text = text
    }

    private fun addedToCartObserver() {
        dismiss()
    }

    private fun errorObserver() {
        // The error popup is shown with the dialog's context before the dialog dismisses itself.
        DialogHelper.showErrorDialog(requireContext(), R.string.common_error_message_default)
        dismiss()
    }

    companion object {
        const val PERCENTAGE_OF_SCREEN_WIDTH = 92
    }
}
