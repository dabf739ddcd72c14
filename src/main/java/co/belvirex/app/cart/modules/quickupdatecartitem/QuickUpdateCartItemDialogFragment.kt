/*
 * Hosts the quick-open product view for an item already in the cart, so the user can switch its
 * variant. newInstance puts the CartItem in the arguments under "cartItem", and processArguments
 * hands it to the view model. The done button, labelled with cart_update, triggers
 * onUpdateCartClicked. No observer is registered in this class.
 */
package co.belvirex.app.cart.modules.quickupdatecartitem

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductDialogFragment
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/**
 * Dialog used to change the selected variant of a cart item
 */
class QuickUpdateCartItemDialogFragment : BaseQuickOpenProductDialogFragment() {

    companion object {
        /**
         * The declared return type is the base dialog type.
         */
        fun newInstance(cartItem: CartItem): BaseQuickOpenProductDialogFragment =
            QuickUpdateCartItemDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("cartItem", cartItem)
                }
            }
    }

    override val viewModel: QuickUpdateCartItemViewModel by lazy {
        ViewModelProvider(this)[QuickUpdateCartItemViewModel::class.java]
    }

    override fun processArguments() {
        // If the arguments lack a cart item, the view model is left uninitialised.
        arguments?.getParcelable<CartItem>("cartItem")?.let {
            viewModel.init(it)
        }
    }

    override fun setupView() {
        super.setupView()
        doneButton.text = getString(R.string.cart_update)
        doneButton.setSafeOnClickListener {
            viewModel.onUpdateCartClicked()
        }
    }
}
