/*
 * Runs a product quick-open dialog that edits an item already saved in a wishlist. newInstance
 * puts the product-with-variant and the wishlist id into the fragment arguments. processArguments
 * reads them back and seeds the view model. The done button sends the wishlist id to the view
 * model. Three observers then handle the result: success passes the chosen variant to the caller's
 * lambda and closes the dialog, progress toggles a spinner, and an error shows a dialog and
 * closes.
 */
package co.belvirex.app.wishlists.editFavorite

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductDialogFragment
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.pokos.ProductWithVariantId

class EditFavoriteItemDialogFragment(
    private val productWithVariantIdSelectedListener: (productWithVariantId: ProductWithVariantId) -> Unit = {}
) : BaseQuickOpenProductDialogFragment() {

    // Scoped to this dialog through ViewModelProvider(this) and created on first access.
    override val viewModel: EditFavoriteItemViewModel by lazy { ViewModelProvider(this).get(EditFavoriteItemViewModel::class.java) }

    private lateinit var wishlistId: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerObservers()
    }

    override fun processArguments() {
        // A missing argument becomes an empty string, and that value still goes to
        // onSelectClicked.
        wishlistId = arguments?.getString(ARG_WISHLIST_ID).orEmpty()
        // Without a parcelable product, init is skipped and the view model is not seeded.
        arguments?.getParcelable<ProductWithVariantId>(ARG_PRODUCT_WITH_VARIANT_ID)?.let {
            viewModel.init(it)
        }
    }

    override fun setupView() {
        super.setupView()

        doneButton.text = getString(R.string.wishlist_update_favorite_item_btn_title)
        doneButton.setSafeOnClickListener {
            // Only the wishlist id is passed here, because the product comes from init.
            viewModel.onSelectClicked(wishlistId)
        }
    }

    private fun registerObservers() {
        with(viewModel) {
            setupObserver(productWithVariantIdSelectedLiveEvent to ::variantSelectedObserver)
            setupObserver(progressLiveData to ::progressObserver)
            setupObserver(updateErrorLiveEvent to ::updateErrorObserver)
        }
    }

    private fun variantSelectedObserver(productWithVariantId: ProductWithVariantId) {
        productWithVariantIdSelectedListener.invoke(productWithVariantId)
        // The caller gets the variant before the dialog closes.
        dismiss()
    }

    private fun progressObserver(isShowing: Boolean) {
        // The spinner and the item details are never visible together.
        if (isShowing) {
            binding.dialogProgressBar.visible()
            binding.itemDetailsLayout.gone()
        } else {
            binding.dialogProgressBar.gone()
            binding.itemDetailsLayout.visible()
        }
    }

    private fun updateErrorObserver(error: String) {
        DialogHelper.showErrorDialog(requireContext(), error)
        dismiss()
    }

    companion object {
        private const val ARG_PRODUCT_WITH_VARIANT_ID = "productWithVariantId"
        private const val ARG_WISHLIST_ID = "wishlist_id"

        fun newInstance(
            productWithVariantId: ProductWithVariantId,
            wishlistId: String,
            productWithVariantIdSelectedListener: (productWithVariantId: ProductWithVariantId) -> Unit
        ): EditFavoriteItemDialogFragment {
            // The listener goes through the constructor and is not stored in the Bundle.
            val fragment = EditFavoriteItemDialogFragment(productWithVariantIdSelectedListener)

            fragment.arguments = Bundle().apply {
                putParcelable(ARG_PRODUCT_WITH_VARIANT_ID, productWithVariantId)
                putString(ARG_WISHLIST_ID, wishlistId)
            }

            return fragment
        }
    }
}
