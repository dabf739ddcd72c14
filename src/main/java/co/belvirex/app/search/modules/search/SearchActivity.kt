/*
 * Search screen that connects a search bar, a product results list and two rows of recommendation
 * pills to a SearchViewModel. onCreate inflates the binding and builds the adapter. It then sets
 * up the views, the end-of-list paging trigger and the LiveData observers, in that order. User
 * input from the search bar, the pills and the barcode scanner result is passed to view-model
 * calls, and the observers only update the visibility and content of views. A product click opens
 * details for result with request code 42, and an OK result from that opens the cart; scanned
 * barcodes come back with request code 1056.
 */
package co.belvirex.app.search.modules.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import co.belvirex.app.R as BaseR
import com.belvirex.tracker.events.ProductViewSource
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.search.databinding.ActivitySearchBinding
import co.belvirex.app.search.models.Recommendations
import co.belvirex.app.search.modules.barcodeScanner.BarcodeScannerActivity
import co.belvirex.app.search.modules.photosearch.PhotoSearchActivity
import co.belvirex.app.search.utils.adapters.ProductSearchAdapter
import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.capitalizeWords
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.endOfListReachedListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.CollectionNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.commonui.listeners.InlineSelectorPillListener
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.isVisible
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible
import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem
import com.bumptech.glide.Glide
import com.belvirex.tracker.events.CollectionViewSource

class SearchActivity : BaseToolbarActivity(), ItemsClickListener, InlineSelectorPillListener {

    /**
     * Created on first access, which happens in setupView when it reads productsLiveData.
     */
    private val viewModel: SearchViewModel by lazy { getViewModel() }
    /**
     * Assigned in onCreate before setupView attaches it to the recycler view. Callers use safe
     * calls on it.
     */
    private var adapter: ProductSearchAdapter? = null
    /**
     * Inflated first thing in onCreate. Every helper below reads it, so none may run before that.
     */
    private lateinit var binding: ActivitySearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding and adapter must exist before setupView, because it sets the content and
        // attaches the adapter to the list.
        binding = ActivitySearchBinding.inflate(layoutInflater)
        adapter = ProductSearchAdapter(Glide.with(this), this)
        setContentView(binding.root)
        setupView()
        // Relies on the recycler view already having a LinearLayoutManager. Any other layout
        // manager skips paging.
        setupRecyclerViewScrollBottomTrigger()
        registerObservers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        // 42: returned from product details, 1056: returned from the barcode scanner
        if (requestCode == 42) {
            CartNavigator.openCart(this)
        } else if (requestCode == 1056 && data != null) {
            val scannedCode = data.getStringExtra("scannedCode")

            scannedCode?.let { code ->
                binding.searchBar.setText(code)
                viewModel.barcodeCaptured(code)
            }
        }
    }

    override fun onHomeClicked() {
        supportFinishAfterTransition()
    }

    private fun registerObservers() {
        // Each pair binds a view-model stream to the handler that updates the matching views.
        setupObserver(viewModel.productsLiveData to ::productsObserver)
        setupObserver(viewModel.progressLiveData to ::progressObserver)
        setupObserver(viewModel.showBarcodeScannerLiveData to ::showBarcodeScannerObserver)
        // The visibility of both recommendation views is driven straight through a reference to
        // their isVisible setter.
        setupObserver(viewModel.showSearchRecommendationsLiveData to binding.searchRecommendationsView::isVisible::set)
        setupObserver(viewModel.showCollectionsRecommendationsLiveData to binding.collectionsRecommendationsView::isVisible::set)
        setupObserver(viewModel.searchRecommendationsTypeLiveData to ::searchRecommendationsTypeObserver)
        setupObserver(viewModel.searchRecommendationsLiveData to ::searchRecommendationsViewObserver)
        setupObserver(viewModel.collectionsRecommendationsLiveData to ::collectionRecommendationsViewObserver)
        setupObserver(viewModel.showPhotoSearchLiveData to ::showPhotoSearchObserver)
        setupObserver(viewModel.clearSearchLiveData to ::showClearSearchObserver)
    }

    private fun setupView() {
        setupToolbar(binding.toolbar, resources.getString(BaseR.string.search_products).capitalizeWords())

        binding.cartIconView.setSafeOnClickListener { CartNavigator.openCart(this) }

        binding.searchProductsRecyclerView.adapter = adapter

        binding.barcodeScannerLayout.setSafeOnClickListener { startBarcodeScanner() }

        binding.photoSearchLayout.setSafeOnClickListener { openPhotoSearch() }

        binding.searchRecommendationsView.init(this)

        // Hidden at start. Only productsObserver shows it, when it receives an empty list.
        binding.searchEmptyStateView.gone()

        // Fills the adapter with whatever list the view model already holds, or an empty list if
        // it holds none.
        adapter?.setProducts(viewModel.productsLiveData.value ?: listOf())

        setupCollectionsRecommendationsView()

        setupSearchBar()
    }

    private fun setupCollectionsRecommendationsView() {
        binding.collectionsRecommendationsView.init(object : InlineSelectorPillListener {
            // The pill index is turned into a collection id by the view model, so the pill order
            // must match its list. The activity then finishes, so going back does not return to
            // search.
            override fun onInlineSelectorPillClicked(pillText: String, index: Int) {
                hideKeyboard()

                CollectionNavigator.openCollectionActivity(this@SearchActivity, source = CollectionViewSource.advanced_search,
                    collectionId = viewModel.getIdOfCollectionAtIndex(index))

                finish()
            }
        })
    }

    private fun setupSearchBar() {
        // Pressing the keyboard search button and tapping the search icon call the same view-model
        // handler.
        binding.searchBar.setup(
            onSearchChanged = viewModel::onSearchChange,
            onKeyboardSearchButtonClicked = viewModel::onKeyboardSearchButtonClicked,
            onSearchIconClicked = viewModel::onKeyboardSearchButtonClicked,
            onClearSearchIconClicked = viewModel::clearSearch
        )

        val searchQueryFromIntent = intent?.getStringExtra("search_query")
        // Without a "search_query" extra, the view model loads recommended searches and the bar
        // takes focus. With one, the bar is filled and recommendations are not requested here.
        if (searchQueryFromIntent == null) {
            viewModel.setupRecommendedSearches()
            binding.searchBar.requestFocus()
        } else {
            binding.searchBar.setText(searchQueryFromIntent)
        }
    }

    private fun setupRecyclerViewScrollBottomTrigger() {
        binding.searchProductsRecyclerView.run {
            // A null or non-linear layout manager means no end-of-list listener is registered.
            val layoutManager = layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                endOfListReachedListener(layoutManager) {
                    viewModel.onEndOfListReached()
                }
            }
        }
    }

    private fun startBarcodeScanner() {
        val barcodeIntent = Intent(this, BarcodeScannerActivity::class.java)
        // The request code 1056 must match the barcode branch in onActivityResult.
        startActivityForResult(barcodeIntent, 1056)
        overridePendingTransition(BaseR.anim.fade_in, BaseR.anim.fade_out)
    }

    private fun openPhotoSearch() {
        // Started without expecting a result, so nothing returns through onActivityResult.
        val photoSearchIntent = Intent(this.baseContext, PhotoSearchActivity::class.java)
        startActivity(photoSearchIntent)
    }

    private fun progressObserver(isLoading: Boolean) {
        binding.progressIndicator.isVisible = isLoading
    }

    private fun productsObserver(products: List<ProductSearchItem>?) {
        // A null list is ignored, and the current results stay on screen.
        products ?: return
        if (products.isNotEmpty()) {
            binding.searchEmptyStateView.gone()

            binding.searchProductsRecyclerView.run {
                visible()
                // Drops cached view holders before the new list is set.
                recycledViewPool.clear()
            }

            adapter?.setProducts(products)
        } else {
            // For an empty list the adapter keeps its old items but the list is hidden behind the
            // empty state.
            binding.searchProductsRecyclerView.gone()
            binding.searchEmptyStateView.visible()
        }
    }

    private fun showBarcodeScannerObserver(showBarcode: Boolean?) {
        // A null value hides the layout.
        binding.barcodeScannerLayout.isVisible = showBarcode == true
    }

    private fun showPhotoSearchObserver(isVisible: Boolean?) {
        binding.photoSearchLayout.isVisible = isVisible == true
    }

    private fun showClearSearchObserver(isVisible: Boolean) {
        binding.searchBar.showClearSearch(isVisible)
    }

    /**
     * titleRes is a string resource id resolved here.
     */
    private fun searchRecommendationsTypeObserver(titleRes: Int) {
        binding.searchRecommendationsView.setTitle(resources.getString(titleRes))
    }

    private fun searchRecommendationsViewObserver(suggestions: List<String>) {
        // Each suggestion becomes a pill whose selected and text colours use the merchant accent.
        // When no accent is configured, both colours are null.
        binding.searchRecommendationsView.setPills(suggestions.map {
            InlineSelectorPillViewItem(
                name = it,
                selectedColor = BelvirexConfiguration.merchantThemeAccent?.getAsColor(),
                textColor = BelvirexConfiguration.merchantThemeAccent?.getAsColor()
            )
        })
    }

    private fun collectionRecommendationsViewObserver(suggestions: List<Recommendations.Collection>) {
        // Only the collection name is shown. Clicks are mapped back by index through
        // getIdOfCollectionAtIndex.
        binding.collectionsRecommendationsView.setPills(suggestions.map {
            InlineSelectorPillViewItem(
                name = it.name,
                selectedColor = BelvirexConfiguration.merchantThemeAccent?.getAsColor(),
                textColor = BelvirexConfiguration.merchantThemeAccent?.getAsColor()
            )
        })

        binding.collectionsRecommendationsView.setTitle(resources.getString(BaseR.string.collections_title))
    }

    override fun onProductClicked(productWithIntentParams: ProductWithIntentParams) {
        hideKeyboard()

        AnalyticsHelper.newInstance().logProductSelectedAfterSearch(productWithIntentParams.product,
            productWithIntentParams.searchTypeFromProductSource)
        // The source defaults to search_text when the clicked item carries none. Request code 42
        // makes an OK result open the cart.
        ProductDetailsNavigator.openProductDetailsForResult(this,
            source = productWithIntentParams.source ?: ProductViewSource.search_text,
            requestCode = 42,
            product = productWithIntentParams.product,
            collectionId = productWithIntentParams.collectionId,
            collectionTitle = productWithIntentParams.collectionTitle,
            isFromPlusSizeCollection = productWithIntentParams.isPlusSize
        )
    }

    /**
     * Handles clicks on the search recommendation pills, since that view was initialised with this
     * activity as listener. The user-request flag is set before the bar text changes.
     */
    override fun onInlineSelectorPillClicked(pillText: String, index: Int) {
        hideKeyboard()

        viewModel.setToUserRequest(true)
        binding.searchBar.setText(pillText)
    }

}
