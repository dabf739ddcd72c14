/*
 * Shows a list of UGC items backed by UGCViewModel, with a progress bar and error dialogs.
 * onCreate inflates the layout, sets up the toolbar and list, hands the "product_id" extra to the
 * view model, and then subscribes to its four streams. Scroll positions and product clicks go to
 * the view model. It answers with the item list, the loading state, errors, or a product that
 * opens the product details screen.
 */
package co.belvirex.app.ugc.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource
import co.belvirex.app.models.ugc.UGCProduct
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.ugc.databinding.ActivityUgcBinding
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.onScrolled
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.utilities.extensions.numbers.orZero

class UGCActivity : BaseToolbarActivity(), UGCListener {

    private lateinit var binding: ActivityUgcBinding
    /**
     * Both are created on first use. The adapter holds a Glide manager tied to this activity and
     * reports clicks back here as its UGCListener.
     */
    private val viewModel by lazy { getViewModel<UGCViewModel>() }
    private val adapter by lazy { UGCAdapter(Glide.with(this), this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUgcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
        processIntent()
        setupObservers()
    }

    private fun setupView() {
        setupToolbar(binding.toolbar, co.belvirex.app.R.string.ugc_block_header)
        binding.toolbar.updateToolbarItemsColor()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.ugcRecyclerView.adapter = adapter
        val manager = LinearLayoutManager(this)
        binding.ugcRecyclerView.layoutManager = manager
        // On every scroll event the view model gets this manager's visible child count, first
        // visible position and total item count.
        binding.ugcRecyclerView.onScrolled { _, _, _ ->
            viewModel.onScrolled(
                manager.childCount.orZero(),
                manager.findFirstVisibleItemPosition(),
                manager.itemCount
            )
        }
    }

    private fun processIntent() {
        // The safe cast gives null when the extra is missing or is not a String, and init is then
        // called with null.
        val blockId = intent?.getSerializableExtra("product_id") as? String
        viewModel.init(blockId)
    }

    private fun setupObservers() {
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
        setupObserver(viewModel.ugcItemsLiveData to ::ugcItemsObserver)
        setupObserver(viewModel.showProductLiveEvent to ::showProduct)
        setupObserver(viewModel.errorLiveEvent to ::errorObserver)
    }

    private fun ugcItemsObserver(data: List<UGCItem>) {
        adapter.submitList(data)
    }

    private fun showProduct(product: Storefront.Product) {
        ProductDetailsNavigator.openProductDetails(
            this, product,
            ProductViewSource.four_sixty_page
        )
    }

    private fun errorObserver(errorStringId: Int) {
        DialogHelper.showErrorDialog(this, errorStringId)
    }

    private fun loadingObserver(value: Boolean) {
        binding.progressBar.setVisible(value)
    }

    /**
     * Clicks are not handled here. Any product the view model emits on showProductLiveEvent
     * reaches showProduct.
     */
    override fun onProductClicked(product: UGCProduct) {
        viewModel.onProductClicked(product)
    }
}
