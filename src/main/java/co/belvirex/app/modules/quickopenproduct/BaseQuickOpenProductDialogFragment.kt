/*
 * Shows a bottom sheet with a product's title, price, image, promo banner and option list. All of
 * these are fed by LiveData from a view model that each subclass supplies. onViewCreated calls
 * processArguments, then setupView, then registerObservers, so a subclass reads its arguments
 * before the adapter is attached and before any observer delivers a value. A tap on the
 * view-product control goes to the view model, which answers through showProductDetailsEvent; the
 * fragment then opens product details and dismisses itself, as it also does on an update-screen
 * event.
 */
package co.belvirex.app.modules.quickopenproduct

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import co.belvirex.app.R
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.modules.base.BaseBottomSheetDialogFragment
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapters.BaseQuickOpenProductOptionAdapter
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.setProductPrice
import co.belvirex.app.utils.extensions.updateRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.ProductPrice
import co.belvirex.app.utils.pokos.ProductWithCollectionAndVariantId
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionViewItem
import co.belvirex.commonui.databinding.FragmentQuickOpenProductBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource

abstract class BaseQuickOpenProductDialogFragment : BaseBottomSheetDialogFragment<FragmentQuickOpenProductBinding>() {

    /**
     * Each subclass supplies this, and both the adapter and every observer read it, so it must be
     * ready by the time onViewCreated runs.
     */
    protected abstract val viewModel: BaseQuickOpenProductViewModel

    /**
     * Lazy, so it reads baseDoneButton on first access and caches that Button for the fragment's
     * lifetime, not per view.
     */
    protected val doneButton: Button by lazy { binding.baseDoneButton }
    /**
     * Built on first use in setupView and kept for the fragment's lifetime; this same instance
     * receives every options list from productOptionsObserver.
     */
    protected val adapter by lazy {
        BaseQuickOpenProductOptionAdapter(viewModel = viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigning _binding here gives the inherited binding accessor, used by every other
        // method, a value to return.
        _binding = FragmentQuickOpenProductBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        processArguments()
        setupView()
        registerObservers()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet's container view exists only once the dialog is shown, so expansion waits for
        // the show listener; the safe cast and null check skip it if the dialog is not a
        // BottomSheetDialog or the container is not found.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            val layout = bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            layout?.let {
                // Opens the sheet fully expanded rather than at its peek height.
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so clearing it here releases the adapter's link to this
        // RecyclerView before the view is torn down.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    protected abstract fun processArguments()

    /**
     * An override that does not call super leaves the list without an adapter and the view-product
     * control without a click handler.
     */
    protected open fun setupView() {
        // The tint is applied only when an accent is configured and converts to a colour;
        // otherwise the button keeps its default ripple.
        BelvirexConfiguration.merchantThemeAccent?.getAsColor()?.let { rippleBackgroundColor ->
            binding.baseDoneButton.updateRippleTint(rippleBackgroundColor)
        }

        binding.viewProduct.setSafeOnClickListener {
            viewModel.onViewProductClicked()
        }

        binding.recyclerView.adapter = adapter
    }

    private fun registerObservers() {
        viewModel.run {
            // Each pair links a view-model LiveData to a handler below; the image URL uses the
            // nullable variant because its handler accepts null.
            setupObserver(productLiveData to ::productObserver)
            setupObserver(productPriceLiveData to ::productPriceObserver)
            setupObserver(productOptionsLiveData to ::productOptionsObserver)
            setupNullableObserver(productImageUrlLiveData to ::productImageUrlObserver)
            // updateScreenEvent goes through the single-event observer, and its handler takes no
            // argument.
            setupSingleEventObserver(updateScreenEvent to ::updateScreenEventObserver)
            setupObserver(showProductDetailsEvent to ::showProductDetailsObserver)
            setupObserver(promoBannerConfigLiveData to ::promoBannerConfigObserver)
        }
    }

    private fun productObserver(product: Storefront.Product) {
        binding.itemName.text = product.getFormattedTitle()
    }

    /**
     * The banner becomes visible once a config arrives; nothing in this class hides it again.
     */
    private fun promoBannerConfigObserver(config: PromoBannerConfig) {
        binding.promoBannerTitleText.run {
            text = config.text
            setTextColor(config.getTextColorInt())
            setBackgroundColor(config.getBackgroundColorInt())
            visible()
        }
    }

    private fun productPriceObserver(productPrice: ProductPrice) {
        binding.priceTextView.setProductPrice(
            productPrice.product,
            productPrice.variantPrice,
            productPrice.variantCompareAtPrice,
            productPrice.currency,
            productPrice.promoBannerConfig
        )
    }

    private fun productOptionsObserver(options: List<QuickOpenProductOptionViewItem>) {
        adapter.setProductOptions(options)
        // An empty options list gives setVisible(false), which hides the list; one or more options
        // show it.
        binding.recyclerView.setVisible(options.isEmpty().not())
    }

    private fun productImageUrlObserver(imageUrl: String?) {
        // Passes this fragment as owner together with the URL, which may be null.
        binding.productImage.setUrlWithOwner(this@BaseQuickOpenProductDialogFragment, imageUrl)
    }

    private fun showProductDetailsObserver(productWithCollectionAndVariantId: ProductWithCollectionAndVariantId) {
        // 42 is the request code for the product details result
        ProductDetailsNavigator.openProductDetailsForResult(
            activity,
            ProductViewSource.quick_add,
            42,
            productWithCollectionAndVariantId.product,
            productWithCollectionAndVariantId.variantId
        )
        // The sheet closes right after the details screen is requested.
        dismiss()
    }

    private fun updateScreenEventObserver() {
        // Any update-screen event closes the sheet without changing the views.
        dismiss()
    }

}
