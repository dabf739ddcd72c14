/*
 * Shows a product in a dialog for quick adding to the bag. newInstance packs product, collection
 * and source into the arguments, and processArguments reads them back to initialise the view
 * model. The done button asks the view model to add the selected variant. Observers registered
 * after view creation set the button label from a string resource id and show add failures in an
 * error dialog.
 */
package co.belvirex.app.modules.quickadd

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductDialogFragment
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.helpers.DialogHelper

import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CartAddSource

class QuickAddDialogFragment : BaseQuickOpenProductDialogFragment() {
    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    override val viewModel: QuickAddViewModel by lazy {
        ViewModelProvider(this).get(QuickAddViewModel::class.java)
    }

    companion object {
        fun newInstance(
            product: Storefront.Product,
            collection: Storefront.Collection?,
            source: CartAddSource
        ): BaseQuickOpenProductDialogFragment {
            return QuickAddDialogFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("product", product)
                bundle.putSerializable("collection", collection)
                bundle.putSerializable("source", source)
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerObservers()
    }

    override fun processArguments() {
        // Each safe cast yields null for a missing or wrongly typed entry instead of throwing.
        val product = arguments?.getSerializable("product") as? Storefront.Product
        val collection = arguments?.getSerializable("collection") as? Storefront.Collection
        val source = arguments?.getSerializable("source") as? CartAddSource

        // With no product the view model is never initialised. A null collection or source is
        // passed through, and the view model keeps its default source when source is null.
        product?.let { product ->
            viewModel.init(product, collection, source)
        }
    }

    override fun setupView() {
        super.setupView()
        doneButton.setSafeOnClickListener {
            viewModel.onAddToBagClicked()
        }
    }

    private fun registerObservers() {
        viewModel.apply {
            setupObserver(addToBagButtonTextLiveData to ::addToBagButtonTextObserver)
            setupObserver(addProductErrorLiveEvent to ::addProductErrorObserver)
        }
    }

    private fun addToBagButtonTextObserver(res: Int) {
        doneButton.text = getString(res)
    }

    /**
     * When the fragment has no activity, the error is dropped without showing a dialog.
     */
    private fun addProductErrorObserver(error: String) {
        activity?.let {
            DialogHelper.showErrorDialog(it, error)
        }
    }
}
