/*
 * Shows a product in the shared quick-open dialog and returns the chosen product and variant id
 * through a callback. newInstance stores a ProductWithVariantId in the arguments under
 * "productWithVariantId", and processArguments passes it to the view model. The done button asks
 * the view model to build the selection. The selection comes back through an event whose observer
 * forwards it to the listener and then dismisses the dialog.
 */
package co.belvirex.app.cart.modules.quickaddfavoritetocart

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductDialogFragment
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.pokos.ProductWithVariantId

/**
 * Dialog that lets the user pick a variant of a product and passes the selection to the listener
 */
class QuickAddFavoriteToCartDialog(private val productWithVariantIdSelectedListener: (ProductWithVariantId) -> Unit = {}) :
    BaseQuickOpenProductDialogFragment() {

    /**
     * Creates the dialog with the product and variant stored in its arguments
     */
    companion object {
        fun newInstance(
            productWithVariantId: ProductWithVariantId,
            productWithVariantIdSelectedListener: (ProductWithVariantId) -> Unit
        ): QuickAddFavoriteToCartDialog {
            val quickAddFavoriteToCartDialog =
                QuickAddFavoriteToCartDialog(productWithVariantIdSelectedListener)
            quickAddFavoriteToCartDialog.arguments = Bundle().apply {
                putParcelable("productWithVariantId", productWithVariantId)
            }
            return quickAddFavoriteToCartDialog
        }
    }

    // The view model is scoped to this fragment and created on first access.
    override val viewModel: QuickAddFavoriteToCartViewModel by lazy {
        ViewModelProvider(this)[QuickAddFavoriteToCartViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered only after the base class has set up the view.
        registerObservers()
    }


    // If the argument is absent, init is never called and the view model holds no product to
    // select.
    override fun processArguments() {
        arguments?.getParcelable<ProductWithVariantId>("productWithVariantId")
            ?.let {
                viewModel.init(it)
            }
    }

    override fun setupView() {
        super.setupView()
        doneButton.text = getString(R.string.cart_select)
        doneButton.setSafeOnClickListener {
            viewModel.onSelectClicked()
        }

    }

    private fun registerObservers() {
        // setupObserver pairs the selection event with the handler below.
        setupObserver(viewModel.productWithVariantIdSelectedLiveEvent to ::variantSelectedObserver)
    }

    private fun variantSelectedObserver(productWithVariantId: ProductWithVariantId) {
        // The listener runs before dismiss, so it receives the selection while the dialog is still
        // attached.
        productWithVariantIdSelectedListener(productWithVariantId)
        dismiss()
    }

}
