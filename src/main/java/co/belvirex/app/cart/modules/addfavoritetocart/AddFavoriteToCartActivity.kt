/*
 * Shows the user's favorite items in a list and lets them choose entries and add them to the cart,
 * with all decisions left to AddFavoriteToCartViewModel. The activity forwards taps, reaching the
 * list bottom and the add-to-cart button to the view model, then renders what its LiveData and
 * events emit. Picking a variant happens in QuickAddFavoriteToCartDialog, whose result goes back
 * to the view model. The screen closes through an error dialog or directly, depending on the
 * message emitted.
 */
package co.belvirex.app.cart.modules.addfavoritetocart

import android.os.Bundle
import com.bumptech.glide.Glide
import co.belvirex.app.cart.R
import co.belvirex.app.cart.databinding.ActivityAddFavoriteToCartBinding
import co.belvirex.app.cart.modules.quickaddfavoritetocart.QuickAddFavoriteToCartDialog
import co.belvirex.app.cart.utils.adapters.AddFavoriteCartItemAdapter
import co.belvirex.app.cart.utils.listeners.AddFavoriteToCartListener
import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setSlideAnimation
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.listeners.ScrollBottomListener

class AddFavoriteToCartActivity : BaseToolbarActivity(), ScrollBottomListener, AddFavoriteToCartListener {

    /**
     * Lazy, so the view model is first created in setupObservers, after super.onCreate has run.
     */
    private val viewModel by lazy { getViewModel<AddFavoriteToCartViewModel>() }
    private lateinit var binding: ActivityAddFavoriteToCartBinding
    private lateinit var adapter: AddFavoriteCartItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {

        setSlideAnimation()

        super.onCreate(savedInstanceState)

        // setupView must run before setupObservers because observers touch the lateinit binding
        // and adapter; reversing the order risks an UninitializedPropertyAccessException if a
        // value is delivered immediately.
        setupView()
        setupObservers()
    }

    /**
     * Called through ScrollBottomListener when the list reaches its end; the view model decides
     * whether more items load.
     */
    override fun onBottomReached() {
        viewModel.onBottomReached()
    }

    override fun onItemClicked(item: AddFavoriteToCartViewItem) = viewModel.onItemClicked(item)

    private fun setupView() {
        binding = ActivityAddFavoriteToCartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupClickListeners()

        // The activity is passed twice because it implements both ScrollBottomListener and
        // AddFavoriteToCartListener.
        adapter = AddFavoriteCartItemAdapter(Glide.with(this), this, this)
        binding.recyclerView.adapter = adapter

    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setupToolbar(this)
            setNavigationIcon(R.drawable.ic_arrow_left)
        }
    }

    private fun setupClickListeners() {
        binding.addToCartButton.setSafeOnClickListener {
            viewModel.addItemsToCart()
        }
    }

    private fun setupObservers() {
        viewModel.apply {
            setupObserver(loadingLiveData to ::loadingObserver)
            setupObserver(showErrorAndDismissLiveEvent to ::showErrorAndDismissObserver)
            setupObserver(addFavoriteToCartViewItemsLiveData to ::addFavoriteToCartViewItemsObserver)
            setupObserver(refreshAndScrollToPositionLiveEvent to ::refreshAndScrollToPositionObserver)
            setupObserver(openQuickAddFavoriteToCartLiveEvent to ::openQuickAddFavoriteToCartObserver)
            setupObserver(showAddToCartButtonLiveData to ::showAddToCartButtonObserver)
            setupObserver(dismissWithOptionalErrorLiveEvent to ::dismissWithOptionalErrorObserver)
            setupObserver(showErrorResLiveEvent to ::showErrorResObserver)
        }
    }

    private fun loadingObserver(isLoading: Boolean) =
        binding.progressIndicator.setVisible(isLoading)

    private fun addFavoriteToCartViewItemsObserver(addFavoriteToCartViewItems: List<AddFavoriteToCartViewItem>) {
        adapter.items = addFavoriteToCartViewItems
    }

    /**
     * Only the row at position is redrawn, then the list scrolls so the changed row is visible.
     */
    private fun refreshAndScrollToPositionObserver(position: Int) {
        adapter.notifyItemChanged(position)
        binding.recyclerView.scrollToPosition(position)
    }

    /**
     * The dialog starts from the item's current productWithVariantId; its chosen id returns with
     * that item's wishlistId, so the view model can tell which favorite to update.
     */
    private fun openQuickAddFavoriteToCartObserver(favoriteItem: AddFavoriteToCartViewItem) {
        QuickAddFavoriteToCartDialog.newInstance(
            favoriteItem.productWithVariantId
        ) { productWithVariantId ->
            viewModel.onProductWithVariantIdSelected(
                favoriteItem.wishlistId,
                productWithVariantId
            )
        }.also {
            it.show(supportFragmentManager, it.tag)
        }
    }

    private fun showAddToCartButtonObserver(showAddToCartButton: Boolean) = binding.addToCartLayout.setVisible(showAddToCartButton)

    private fun dismissWithOptionalErrorObserver(errorMessage: String) {
        // An empty message means close at once; otherwise, for example "Out of stock", the error
        // dialog is shown and the activity finishes when it is dismissed.
        if (errorMessage.isNotEmpty()) DialogHelper.showErrorDialog(this, errorMessage) { finish() }
        else finish()
    }

    /**
     * Takes a string resource id rather than text, and does not close the screen.
     */
    private fun showErrorResObserver(res: Int) = DialogHelper.showErrorDialog(this, res)

}
