/*
 * Shows a product collection screen. The screen reads collection identifiers from the launching
 * intent and hands them to CollectionViewModel, then renders whatever the view model's LiveData
 * streams emit: products, sort options, filters, title, cart count, errors, wishlist dialogs and
 * the search bar. Clicks, quick adds, favorites, countdown ends and scrolling to the bottom arrive
 * from CollectionsAdapter callbacks and go straight to the view model, which triggers navigation
 * back through event observers. A top actions card slides in or out with scroll direction, and
 * isRunningAnimation lets only one slide run at a time. Results for request codes 1057 and 1064
 * come back through onActivityResult.
 */
package co.belvirex.app.collection.modules.collection

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionManager
import co.belvirex.app.R
import co.belvirex.app.collection.databinding.ActivityCollectionBinding
import co.belvirex.app.collection.modules.filters.FilterDialog
import co.belvirex.app.collection.utils.pokos.FilterDialogData
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.modules.quickadd.QuickAddDialogFragment
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapters.CollectionsAdapter
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.CollectionResultAction
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.removeItemAnimator
import co.belvirex.app.utils.extensions.onScrolled
import co.belvirex.app.utils.extensions.setSlideAnimation
import co.belvirex.app.utils.extensions.showSuccessSnackbar
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.isVisible
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.utils.extensions.updateLayoutOnTransitionEnd
import co.belvirex.app.utils.extensions.shopify.filteredTitle
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.listeners.CountdownTimerListener
import co.belvirex.app.utils.listeners.FavoriteProductListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.navigation.SearchNavigator
import co.belvirex.app.utils.navigation.WishlistNavigator
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.commonui.adapters.sort.SortAdapter
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.datamodel.models.pokos.RemoveFromWishlistParameter
import co.belvirex.datamodel.models.sort.BaseSortOption
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.AccountCreateSource
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource
import java.util.Locale

/**
 * Implements the adapter listener interfaces so the activity itself can be passed as `this` to
 * CollectionsAdapter and receive its callbacks.
 */
class CollectionActivity : BaseToolbarActivity(), ItemsClickListener, ScrollBottomListener,
    FavoriteProductListener, CountdownTimerListener {

    private val viewModel: CollectionViewModel by lazy { ViewModelProvider(this).get(CollectionViewModel::class.java) }
    private val analyticsHelper: AnalyticsInterface by lazy { AnalyticsHelper.newInstance() }
    private lateinit var binding: ActivityCollectionBinding
    private var adapter: CollectionsAdapter? = null
    private var sortAdapter: SortAdapter? = null
    private var actionBarSlideTransition: Slide? = null
    /**
     * Set to true when a slide starts and reset by the transition's end callback, or at once when
     * no transition exists; while true, show and hide requests are ignored.
     */
    private var isRunningAnimation = false

    /**
     * The card can be shown only while hidden and idle, and hidden only while visible and idle, so
     * repeated scroll events cannot restart the same slide.
     */
    private val canShowActionsCard get() = !binding.actionsCard.isVisible && !isRunningAnimation
    private val canHideActionsCard get() = binding.actionsCard.isVisible && !isRunningAnimation

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lambda reaches binding through canShowActionsCard, so it must not run before binding
        // is assigned a few lines below.
        setSlideAnimation { showActionsCard() }

        super.onCreate(savedInstanceState)
        binding = ActivityCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This collection extra is read here for the adapter and read again in loadViewModel for
        // the view model.
        val singleCollection = intent?.getSerializableExtra("collection") as? Storefront.Collection

        // Built before setupView, which attaches it to the RecyclerView; quick add is enabled only
        // when the whole configuration chain is non-null and true.
        adapter = CollectionsAdapter(
            Glide.with(this),
            this,
            ProductViewSource.collections_page,
            this,
            BelvirexConfiguration.app?.settings?.themeOptions?.isQuickAddProductEnabled == true,
            this,
            singleCollection,
            this,
        )

        // setupView attaches the adapter and registerObservers subscribes to the view model before
        // loadViewModel starts loading.
        setupView()
        registerObservers()
        loadViewModel()
    }

    private fun loadViewModel() {
        val singleCollection = intent?.getSerializableExtra("collection") as? Storefront.Collection

        // A deep link's collection_id query parameter takes precedence over the collection_id
        // extra; either can be null.
        val queryCollectionId = intent?.data?.getQueryParameter("collection_id")
            ?: intent?.getStringExtra("collection_id")

        // The title is uppercased with the default locale, or stays null when the extra is absent.
        val collectionTitle = intent.getStringExtra("title")?.uppercase(Locale.getDefault())

        val collectionShopifyId = intent?.getStringExtra("collection_shopify_id")

        val handle = intent?.getStringExtra("collectionHandle")

        val collectionSource: CollectionViewSource? =
            intent?.getSerializableExtra("source") as? CollectionViewSource

        viewModel.onCreate(
            collectionTitle,
            queryCollectionId,
            collectionShopifyId,
            handle,
            singleCollection,
            collectionSource,
        )
    }

    /**
     * Only RESULT_OK results are handled; 1057 is the request code used when product details are
     * opened in showProductDetailsObserver.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 1057) {
                val action: Array<CollectionResultAction>? = data?.getSerializableExtra("action") as? Array<CollectionResultAction>
                // The action extra is an array, and a launched product is read only when it
                // contains COUNTDOWN_TIMER_FINISH; a missing array counts as false.
                if (action?.contains(CollectionResultAction.COUNTDOWN_TIMER_FINISH).orFalse()) {
                    getProductLaunchedExtra(data)
                }
            } else if (requestCode == 1064) {
                viewModel.onLogIn()
            }
        }
    }

    /**
     * Stops any slide still running on rootLayout before the transition reference is released.
     */
    override fun onDestroy() {
        TransitionManager.endTransitions(binding.rootLayout)
        actionBarSlideTransition = null
        super.onDestroy()
    }

    override fun onResume() {
        // Restores the loader from the last emitted progress value, defaulting to hidden when
        // nothing has been emitted yet.
        val currentLoaderVisibility: Boolean = viewModel.progressLiveData.value ?: false
        binding.progressIndicator.setVisible(currentLoaderVisibility)

        // Favorites are refreshed on every resume, so changes made on screens opened from here
        // show when the user returns.
        viewModel.refreshFavorites()
        super.onResume()
    }

    /**
     * A missing or non-Product extra is ignored, and onProductLaunched is not called.
     */
    private fun getProductLaunchedExtra(data: Intent?) {
        (data?.getSerializableExtra("product_launched") as? Storefront.Product)?.let { product ->
            viewModel.onProductLaunched(product)
        }
    }

    private fun setupView() {
        // Must be created before setupActionsCard, which adds actionsCard as the transition's
        // target; otherwise the safe call skips the target.
        actionBarSlideTransition = Slide(Gravity.TOP)
        setupActionsCard()
        binding.cartIconView.setSafeOnClickListener { CartNavigator.openCart(this) }
        setupToolbar(binding.toolbar)
        // Clears the default activity title until titleLiveData emits.
        title = ""
        binding.toolbar.updateToolbarItemsColor()
        binding.toolbar.updateBackgroundColor()
        binding.recyclerView.removeItemAnimator()
        binding.recyclerView.adapter = adapter
    }

    private fun setupActionsCard() {
        binding.filterBy.setSafeOnClickListener { viewModel.showFilters() }
        actionBarSlideTransition?.addTarget(binding.actionsCard)
    }

    private fun showActionsCard() {
        if (canShowActionsCard) {
            startActionsCardAnimation(View.VISIBLE)
        }
    }

    private fun hideActionsCard() {
        if (canHideActionsCard) {
            startActionsCardAnimation(View.GONE)
        }
    }

    /**
     * Ends any running transition, registers the end callback, starts a delayed transition and
     * only then changes visibility, so the change is the one animated.
     */
    private fun startActionsCardAnimation(visability: Int) {
        isRunningAnimation = true
        TransitionManager.endTransitions(binding.rootLayout)
        actionBarSlideTransition?.let { transition ->
            transition.updateLayoutOnTransitionEnd(binding.rootLayout) {
                isRunningAnimation = false
            }
            TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
        } ?: run { isRunningAnimation = false }
        binding.actionsCard.visibility = visability
    }

    /**
     * An empty list hides the RecyclerView and shows the error state instead.
     */
    private fun productsObserver(products: List<ProductWithVariant>) {
        binding.recyclerView.setVisible(products.isNotEmpty())
        binding.errorState.setVisible(products.isEmpty())
        adapter?.products = products
    }

    private fun sortOptionsObserver(sortOptions: List<BaseSortOption>) {
        // A new SortAdapter is created on every emission, and selections are routed to
        // viewModel.sortItemSelected.
        sortAdapter = SortAdapter(this, viewModel::sortItemSelected, sortOptions)
        binding.sortBySpinner.adapter = sortAdapter
    }

    private fun selectedSortIndexObserver(index: Int) {
        // An index that arrives before any sort options is dropped, because sortAdapter is still
        // null.
        sortAdapter?.selectedIndex = index
    }

    /**
     * hideFiltersSingleEvent uses the single-event observer; every other stream goes through
     * setupObserver.
     */
    private fun registerObservers() {
        setupObserver(viewModel.productsLiveData to ::productsObserver)
        setupObserver(viewModel.sortOptionsLiveData to ::sortOptionsObserver)
        setupObserver(viewModel.selectedSortIndexLiveData to ::selectedSortIndexObserver)
        setupObserver(viewModel.progressLiveData to ::onProgressChange)
        setupObserver(viewModel.showFiltersDialogSingleEvent to ::presentFiltersDialog)
        setupObserver(viewModel.titleLiveData to ::updateTitle)
        setupSingleEventObserver(viewModel.hideFiltersSingleEvent to ::hideFilters)
        setupObserver(viewModel.productsCountLiveData to ::updateProductsCount)
        setupObserver(viewModel.favoriteDataSingleLiveEvent to ::updateFavoriteData)
        setupObserver(viewModel.noSessionSingleLiveEvent to ::noSessionObserver)
        setupObserver(viewModel.genericErrorLiveData to ::genericErrorObserver)
        setupObserver(viewModel.showFiltersButtonLiveData to ::showFiltersButtonObserver)
        setupObserver(viewModel.updateWishlistErrorLiveEvent to ::updateWishlistErrorObserver)
        setupObserver(viewModel.showProductDetailsLiveEvent to ::showProductDetailsObserver)
        setupObserver(viewModel.showAddToWishlistDialogSingleEvent to ::showAddToWishlistDialogObserver)
        setupObserver(viewModel.showRemoveFromWishlistDialogSingleEvent to ::showRemoveFromWishlistDialogObserver)
        setupObserver(viewModel.searchBarLiveData to ::searchBarObserver)
    }

    private fun showProductDetailsObserver(productWithIntentParams: ProductWithIntentParams) {
        // Request code 1057 matches the branch in onActivityResult that handles a countdown that
        // finished on the details screen.
        ProductDetailsNavigator.openProductDetailsForResult(
            activity = this,
            source = productWithIntentParams.source,
            requestCode = 1057,
            product = productWithIntentParams.product,
            collectionId = productWithIntentParams.collectionId,
            collectionTitle = productWithIntentParams.collectionTitle,
            requestCodeKey = 1057,
            isFromPlusSizeCollection = productWithIntentParams.isPlusSize
        )
    }

    private fun updateWishlistErrorObserver(message: String) {
        DialogHelper.showErrorDialog(this, message)
    }

    /**
     * The pair holds the alert message and the product being favorited, which may be null.
     */
    private fun noSessionObserver(messageAndProduct: Pair<String, Storefront.Product?>) {
        DialogHelper.showSessionRequiredToTrackFavsAlertDialog(
            context = this,
            message = messageAndProduct.first,
            source = AccountCreateSource.product_favorited_collection,
            product = messageAndProduct.second
        )
    }

    private fun updateFavoriteData(collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData) {
        adapter?.collectionListFavoriteSettingsData = collectionListFavoriteSettingsData
    }

    private fun updateTitle(title: String) {
        this.title = title.uppercase(Locale.getDefault())
    }

    private fun hideFilters() {
        binding.filterBy.gone()
    }

    private fun onProgressChange(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun presentFiltersDialog(filterDialogData: FilterDialogData) {
        FilterDialog(
            context = this,
            applyFilters = viewModel::applyFilters,
            filterDialogData = filterDialogData
        ).show()
    }

    /**
     * Only moves larger than 40 pixels in one callback count: dy = 55 hides the card, dy = -60
     * shows it, and dy = -10 does nothing.
     */
    private fun setupScrollListener() {
        binding.recyclerView.onScrolled { _, _, dy ->
            when {
                dy > 40 -> hideActionsCard()
                dy < -40 -> showActionsCard()
            }
        }
    }

    private fun updateProductsCount(count: Int) {
        binding.cartIconView.updateProductsCount(count)
    }

    private fun genericErrorObserver(errorRes: Int) {
        // The callback passed with the error dialog closes this screen.
        DialogHelper.showErrorDialog(this, errorRes) {
            finish()
        }
    }

    /**
     * The scroll listener that hides and shows the card is installed only once this stream emits,
     * and setupScrollListener runs again on each emission.
     */
    private fun showFiltersButtonObserver(show: Boolean) {
        binding.filterBy.setVisible(show)
        setupScrollListener()
    }

    private fun showAddToWishlistDialogObserver(addToWishlistParameter: AddToWishlistParameter) {
        // After the add-to-wishlist dialog's callback runs, favorites are reloaded so the list
        // shows the new state.
        WishlistNavigator.openAddToWishlistVariantDialog(supportFragmentManager, addToWishlistParameter) {
            viewModel.refreshFavorites()
        }
    }

    private fun showRemoveFromWishlistDialogObserver(removeFromWishlistParameter: RemoveFromWishlistParameter) {
        // The remove dialog's callback only shows a success snackbar; favorites are not refreshed
        // here.
        WishlistNavigator.openRemoveFromWishlistDialog(supportFragmentManager, removeFromWishlistParameter) {
            showSuccessSnackbar(R.string.wishlist_unfavorite_success)
        }
    }

    /**
     * The search bar appears only when this stream emits, and the emitted title becomes its
     * initial text.
     */
    private fun searchBarObserver(title: String) {
        binding.searchBar.apply {
            (parent as ViewGroup).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            setup(
                onSearchChanged = ::onSearchChanged,
                onSearchIconClicked = ::onSearchClicked,
                onKeyboardSearchButtonClicked = ::onSearchClicked,
                onClearSearchIconClicked = ::onClearSearchIconClicked
            )
            setVisible(true)
            text = title
        }
    }

    /**
     * The clear icon is shown only while the query holds non-whitespace text.
     */
    private fun onSearchChanged(query: String) {
        binding.searchBar.showClearSearch(query.isNotBlank())
    }

    /**
     * Both the search icon and the keyboard search key open text search results with the current
     * text and then close this screen.
     */
    private fun onSearchClicked() {
        SearchNavigator.openTextSearchResults(this, binding.searchBar.text)
        finish()
    }

    private fun onClearSearchIconClicked() {
        binding.searchBar.text = ""
    }

    /**
     * The click is logged for analytics before the view model decides how to open the product.
     */
    override fun onProductClicked(productWithIntentParams: ProductWithIntentParams) {
        analyticsHelper.logCollectionProductClicked(
            productWithIntentParams.product,
            productWithIntentParams.collectionId,
            productWithIntentParams.collectionTitle
        )
        viewModel.onProductClicked(productWithIntentParams)
    }

    override fun onQuickAddClicked(product: Storefront.Product, collection: Storefront.Collection?) {
        // Logs the same collection click event as a normal product click; the collection id and
        // title are null when no collection is passed.
        analyticsHelper.logCollectionProductClicked(product, collection?.id?.toString(), collection?.filteredTitle)
        QuickAddDialogFragment.newInstance(product, collection, CartAddSource.collection_quick_add).apply {
            show(supportFragmentManager, tag)
        }
    }

    /**
     * Called by the adapter when the list is scrolled to its end, so the view model can load the
     * next page.
     */
    override fun onBottomReached() {
        viewModel.onListBottomReached()
    }

    override fun onFavoriteClicked(markAsFavorite: Boolean, product: Storefront.Product) {
        viewModel.onFavoriteClicked(markAsFavorite, product)
    }

    /**
     * A countdown that ends inside the list follows the same path as one reported back from
     * product details.
     */
    override fun onCountdownTimerFinished(product: Storefront.Product) {
        viewModel.onProductLaunched(product)
    }
}
