/*
 * Shows one dashboard tab as a RecyclerView of blocks supplied by DashboardTabViewModel, and turns
 * clicks from those blocks into navigation. When the view is created, the fragment attaches the
 * adapter, subscribes to the view model's block state, product event and loading flag, and only
 * then passes the tab's multi-block name to the view model. Block state updates replace the
 * adapter's items and refresh either the whole list or a single row. The fragment is given to the
 * adapter for every listener parameter, so all block clicks come back here and either open screens
 * directly or go through the view model.
 */
package co.belvirex.app.main.dashboard

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.belvirex.app.main.databinding.FragmentDashboardTabBinding
import co.belvirex.app.main.utils.pokos.DashboardBlocksState
import co.belvirex.app.main.utils.sealeds.DashboardBlocksPayload
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.ugc.UGCProduct
import co.belvirex.app.modules.GlideApp
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.ugc.ui.UGCActivity
import co.belvirex.app.ugc.ui.UGCListener
import co.belvirex.app.utils.extensions.isPdfUrl
import co.belvirex.app.utils.extensions.isVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.shopify.filteredTitle
import co.belvirex.app.utils.extensions.transitionOptions
import co.belvirex.app.utils.helpers.DashboardBlockType
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import co.belvirex.app.utils.navigation.CollectionNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.navigation.WebViewNavigator
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.utilities.enums.AddressableActivities
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource
import kotlinx.coroutines.launch

class DashboardTabFragment : BaseFragmentBinding<FragmentDashboardTabBinding>(),
    ItemsClickListener,
    UGCListener,
    ProductWithVariantIdListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance is returned
     * after a configuration change.
     */
    private val viewModel: DashboardTabViewModel by lazy {
        ViewModelProvider(this).get(DashboardTabViewModel::class.java)
    }

    /**
     * Created once per fragment instance and kept across view recreation, which is why
     * onDestroyView detaches it from the RecyclerView.
     */
    private val adapter: DashboardTabAdapter by lazy { DashboardTabAdapter(GlideApp.with(this), this, this, this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDashboardTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        registerObservers()
        processArguments()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so clearing it here lets the RecyclerView release the
        // adapter and lets the old view be collected.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun processArguments() {
        // Null when the argument is absent or newInstance was called without a name; the view
        // model receives that null as is.
        val multiBlockName = arguments?.getString(MULTI_BLOCK_NAME_ARGUMENT)
        viewModel.init(multiBlockName)
    }

    private fun setupView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.run {
            // A limit of zero means VIDEO view holders are never kept in the recycled pool, so
            // each one that scrolls back in is created anew.
            recycledViewPool.setMaxRecycledViews(DashboardBlockType.VIDEO.value, 0)
        }
    }

    private fun registerObservers() {
        with(viewModel) {
            setupObserver(blocksStateLiveData to ::blocksStateObserver)
            setupObserver(showProductLiveEvent to ::showProduct)
            // The loading value is passed straight into the indicator's isVisible setter.
            setupObserver(loadingLiveData to binding.progressIndicator::isVisible::set)
        }
    }

    private fun blocksStateObserver(dashboardBlocksState: DashboardBlocksState) {
        adapter.setItems(dashboardBlocksState.blocks)
        // An Init payload redraws every row; any other payload redraws only positionUpdated, and
        // when that is null no notification is sent even though the items were replaced.
        if (dashboardBlocksState.payload is DashboardBlocksPayload.Init) {
            adapter.notifyDataSetChanged()
        } else {
            dashboardBlocksState.positionUpdated?.let { adapter.notifyItemChanged(it) }
        }
    }

    private fun showProduct(productWithIntentParams: ProductWithIntentParams) {
        ProductDetailsNavigator.openProductDetails(
            requireContext(),
            productWithIntentParams.product,
            productWithIntentParams.source
        )
    }

    /**
     * The result for request code 42 goes to the hosting activity rather than to this fragment.
     */
    override fun onProductClicked(productWithIntentParams: ProductWithIntentParams) {
        ProductDetailsNavigator.openProductDetailsForResult(
            baseActivity,
            productWithIntentParams.source,
            requestCode = 42,
            product = productWithIntentParams.product,
            collectionId = productWithIntentParams.collectionId,
            collectionTitle = productWithIntentParams.collectionTitle,
            isFromPlusSizeCollection = productWithIntentParams.isPlusSize
        )
    }

    override fun onBlockWithProductClicked(block: SettingsBlock, source: ProductViewSource) {
        viewModel.onBlockWithProductClicked(block, source)
    }

    override fun onCollectionClicked(collection: Storefront.Collection, source: CollectionViewSource) {
        // The `?: return` exits before building the intent when the fragment has no activity.
        val intent = CollectionNavigator.getCollectionActivityIntent(
            baseActivity?.packageName ?: return,
            source,
            collection.id.toString(),
            collection.filteredTitle,
            collection
        )
        baseActivity?.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
    }

    override fun onWebPageClick(url: String) {
        // A PDF is first offered to an external viewer; if no app handles ACTION_VIEW, it falls
        // back to the in-app web view, which non-PDF links open directly.
        if (url.isPdfUrl()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                lifecycleScope.launch { WebViewNavigator.openWebViewWithCustomParams(requireContext(), url, "") }
            }
        } else {
            lifecycleScope.launch { WebViewNavigator.openWebViewWithCustomParams(requireContext(), url, "") }
        }
    }

    override fun onSearchClicked(view: View) {
        // Returns without opening search if the fragment is detached and has no context.
        val intent = AddressableActivities.SEARCH_ACTIVITY.getIntentFor(context?.packageName ?: return)
        val options = baseActivity?.transitionOptions(view)
        baseActivity?.startActivity(intent, options)
    }

    private fun showProductWithVariantId(productWithVariantId: ProductWithVariantId, source: ProductViewSource) {
        ProductDetailsNavigator.openProductDetailsForResult(
            baseActivity,
            source,
            requestCode = 42,
            product = productWithVariantId.product,
            variantId = productWithVariantId.variantId
        )
    }

    override fun onProductClicked(product: UGCProduct) {
        // Unlike the other product clicks, this one is handed to the view model instead of opening
        // a screen here.
        viewModel.onProductClicked(product)
    }

    override fun onViewAllClicked() {
        val intent = Intent(baseActivity, UGCActivity::class.java)
        baseActivity?.startActivity(intent)
    }

    override fun onProductClicked(productWithVariantId: ProductWithVariantId, source: ProductViewSource) {
        showProductWithVariantId(productWithVariantId, source)
    }

    companion object {
        /**
         * The name is always written to the bundle, so a null name is stored as a null value under
         * the key.
         */
        fun newInstance(multiBlockName: String? = null) = DashboardTabFragment().apply {
            arguments = Bundle().apply {
                putString(MULTI_BLOCK_NAME_ARGUMENT, multiBlockName)
            }
        }

        private const val MULTI_BLOCK_NAME_ARGUMENT = "multiBlockName"
    }
}
