/*
 * Shows a product details page: intent extras go to a view model, and the activity then renders
 * what that view model publishes. Block state feeds a RecyclerView adapter, either as a full
 * rebind or as payload updates to listed positions, with an optional smooth scroll before the
 * update. Each navigation event maps onto a navigator, dialog or finish call, and dialog callbacks
 * report the user's choices back to the view model. Cart count and add-to-cart events drive a
 * floating cart button, and a login started for a result comes back through onActivityResult to
 * the view model.
 */
package co.belvirex.app.productdetails.modules.details

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.modules.base.GooglePayBaseActivity
import co.belvirex.app.productdetails.databinding.ActivityProductDetailsBinding
import co.belvirex.app.productdetails.modules.installmentpaymentdialog.InstallmentPaymentDialogFragment
import co.belvirex.app.productdetails.utils.adapters.ProductDetailsAdapter
import co.belvirex.app.productdetails.utils.enums.AddToCartSource
import co.belvirex.app.productdetails.utils.pokos.PDPBlockState
import co.belvirex.app.productdetails.utils.sealeds.NavigationEvent
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.ugc.utils.UGCNavigator
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.drawables.CartIconDrawableHelper
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.hideToolbarTitle
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.share
import co.belvirex.app.utils.extensions.showSuccessSnackbar
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.CheckoutNavigator
import co.belvirex.app.utils.navigation.CollectionNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.navigation.SearchNavigator
import co.belvirex.app.utils.navigation.UserAuthenticationNavigator
import co.belvirex.app.utils.navigation.WebViewNavigator
import co.belvirex.app.utils.navigation.WishlistNavigator
import co.belvirex.app.utils.pokos.ImageWithMessageDialogData
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import co.belvirex.app.utils.sealeds.PhotoSearchData
import co.belvirex.app.utils.extensions.isVisible
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.datamodel.models.pokos.RemoveFromWishlistParameter
import co.belvirex.app.utils.extensions.orFalse
import com.shopify.buy3.Storefront.Product
import com.belvirex.tracker.events.AccountCreateSource
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.WishlistAddType
import kotlinx.coroutines.launch

/**
 * Acts as the Product Details Page Activity.
 * This Activity inflates a known view hierarchy in 'activity_product_details.xml'.
 */
class ProductDetailsActivity : GooglePayBaseActivity() {

    /**
     * Assigned in onCreate before setupView runs; any earlier access throws, since it is a
     * lateinit property.
     */
    private lateinit var binding: ActivityProductDetailsBinding
    /**
     * Created on first access, so the first call (the adapter or processIntent) decides when the
     * view model is fetched.
     */
    private val viewModel by lazy { getViewModel<ProductDetailsViewModel>() }
    /**
     * The adapter holds the same view model instance as the activity, so both work on one shared
     * state.
     */
    private val adapter: ProductDetailsAdapter by lazy { ProductDetailsAdapter(this, viewModel) }
    /**
     * One helper instance is shared by drawFloatingCart and animateFloatingCart, so both the
     * static badge and the add animation go through the same object.
     */
    private val cartIconDrawableHelper: CartIconDrawableHelper by lazy { CartIconDrawableHelper() }

    /**
     * The order matters: the binding must exist before setupView touches its views, and
     * viewModel.init receives the intent data before any observer is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()

        processIntent()
        registerObservers()
    }

    override fun onRestart() {
        super.onRestart()
        // Runs when the activity comes back from the stopped state, so the view model can bring
        // its countdown up to date after time spent in the background.
        viewModel.syncCountdownTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super, so the view model's own cleanup runs on every destroy, including
        // configuration changes.
        viewModel.onDestroy()
    }

    /**
     * Super is not called, so pressing back never finishes the activity directly; the view model
     * decides, and a NavigationEvent.Back it emits reaches handleBackPressed.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    /**
     * The toolbar home arrow takes the same route as the system back key. True is returned for
     * every item, so no menu item reaches the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results are handled; a cancelled login leaves the view model untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // REQUEST_CODE_LOGIN is the code that openLoginRequiredDialog passes when it
                // launches login, so this branch closes that round trip. Other request codes are
                // ignored here.
                REQUEST_CODE_LOGIN -> viewModel.onUserLoggedIn()
            }
        }
    }

    /**
     * Maps every NavigationEvent subtype onto one screen action. Both login-required events share
     * openLoginRequiredDialog and differ only in the AccountCreateSource passed on, which tells
     * the favourite flow and the back-in-stock flow apart.
     */
    private fun navigationEventObserver(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            is NavigationEvent.FullImage -> openFullImageActivity(navigationEvent.imageUrl)
            is NavigationEvent.FullImageShared -> openFullImageSharedActivity(
                navigationEvent.imageView, navigationEvent.imageUrl
            )
            is NavigationEvent.WebView -> openWebViewActivity(
                navigationEvent.title, navigationEvent.url, navigationEvent.showPageTitle
            )
            is NavigationEvent.ProductDescription -> openProductDescription(
                navigationEvent.title, navigationEvent.description
            )
            is NavigationEvent.Collection -> openCollectionActivity(
                navigationEvent.collectionId, navigationEvent.source
            )
            is NavigationEvent.FavoriteAddDialog -> openFavoriteAddDialog(
                navigationEvent.product, navigationEvent.variantId
            )
            is NavigationEvent.FavoriteRemoveDialog -> openFavoriteRemoveDialog(
                navigationEvent.product
            )
            is NavigationEvent.VideoPlayer -> openVideoPlayer(navigationEvent.source)
            is NavigationEvent.YoutubePlayer -> openYoutubePlayer(navigationEvent.videoId)
            is NavigationEvent.Share -> share(navigationEvent.shareMessage)
            is NavigationEvent.ProductDetails -> openProduct(
                navigationEvent.product,
                navigationEvent.variantId,
                navigationEvent.productId,
                navigationEvent.productHandle,
                navigationEvent.shouldFinishActivity,
                navigationEvent.source
            )
            is NavigationEvent.Reviews -> openReviews(navigationEvent.productWithReviews)
            is NavigationEvent.WriteReview -> openWriteReview(
                navigationEvent.rating, navigationEvent.product
            )
            is NavigationEvent.UGC -> openUGC(navigationEvent.productRawId)
            is NavigationEvent.FavoriteLoginDialog -> openLoginRequiredDialog(
                navigationEvent.imageWithMessageDialogData,
                AccountCreateSource.product_favorited_pdp,
                navigationEvent.product
            )
            is NavigationEvent.ErrorDialog -> DialogHelper.showErrorDialog(
                this, navigationEvent.message
            )
            is NavigationEvent.Back -> handleBackPressed()
            is NavigationEvent.InstallmentPaymentDialog -> openInstallmentPaymentDialog()
            is NavigationEvent.Cart -> openCart()
            is NavigationEvent.Checkout -> openCheckout(navigationEvent.paymentType)
            is NavigationEvent.SubscriptionDialog -> openSubscriptionDialog(
                navigationEvent.options, navigationEvent.source
            )
            is NavigationEvent.ShopSimilar -> openPhotoSearchResults(navigationEvent.photoSearchData)
            is NavigationEvent.SubscribeToBackInStockConfirmationDialog -> openSubscribeToBackInStockConfirmationDialog(
                navigationEvent.messageResId
            )
            is NavigationEvent.SubscribeToBackInStockLoginRequiredDialog -> openLoginRequiredDialog(
                navigationEvent.imageWithMessageDialogData,
                AccountCreateSource.bis_pdp,
                navigationEvent.product
            )
        }
    }

    /**
     * Fed by the view model's add-to-cart event with the new item count; it shows and animates the
     * floating cart rather than only redrawing it.
     */
    private fun floatingCartAddProductObserver(productCount: Int) {
        animateFloatingCart(productCount)
    }

    /**
     * supportFinishAfterTransition plays a reverse shared-element transition when one is set up,
     * and otherwise simply finishes.
     */
    private fun handleBackPressed() = supportFinishAfterTransition()


    //region Navigation

    private fun openFullImageActivity(imageUrl: String?) {
        ProductDetailsNavigator.openImageActivity(this, imageUrl)
    }

    private fun openFullImageSharedActivity(imageView: ImageView, imageUrl: String?) {
        ProductDetailsNavigator.openImageSharedActivity(this, this, imageUrl, imageView)
    }

    private fun openWebViewActivity(title: String?, url: String?, showPageTitle: Boolean) {
        // A null URL makes this a no-op; the title may still be null.
        url?.let {
            // Launched in lifecycleScope, so the work is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
                WebViewNavigator.openWebViewWithCustomParams(this@ProductDetailsActivity, it, title, showPageTitle)
            }
        }
    }

    private fun openProductDescription(title: String, description: String) {
        ProductDetailsNavigator.openProductDescription(this, title, description)
    }

    private fun openCollectionActivity(collectionId: String, source: CollectionViewSource) {
        CollectionNavigator.openCollectionActivity(this, source, collectionId)
    }

    private fun openFavoriteAddDialog(product: Product, variantId: String?) {
        WishlistNavigator.openAddToWishlistVariantDialog(
            supportFragmentManager,
            AddToWishlistParameter(
                product, variantId, WishlistAddType.product
            )
        ) {
            // Runs after the user confirms a variant in the wishlist dialog, marking the product
            // as favourited in the page state.
            viewModel.onStateChanged(PDPAction.ToggleFavorite(true))
        }
    }

    private fun openFavoriteRemoveDialog(product: Product) {
        WishlistNavigator.openRemoveFromWishlistDialog(
            supportFragmentManager,
            RemoveFromWishlistParameter(product)
        ) {
            // The remove dialog's callback only shows a confirmation snackbar.
            showSuccessSnackbar(R.string.wishlist_unfavorite_success)
        }
    }

    private fun openVideoPlayer(source: String) {
        ProductDetailsNavigator.openVideoPlayerActivity(this, source)
    }

    private fun openYoutubePlayer(videoId: String) {
        ProductDetailsNavigator.openYoutubePlayerActivity(this, videoId)
    }

    private fun openProduct(
            product: Product?,
            variantId: String?,
            productId: String?,
            productHandle: String?,
            shouldFinishActivity: Boolean,
            source: ProductViewSource
    ) {
        // Any mix of product, id or handle may be null; they are passed through as given for the
        // next page to resolve.
        ProductDetailsNavigator.openProductDetails(
            this, product, source, variantId, productHandle = productHandle, productId = productId
        )

        // Set when the new product page should replace this one, so back from it skips the current
        // page.
        if (shouldFinishActivity) {
            supportFinishAfterTransition()
        }
    }

    private fun openReviews(productWithReviews: ProductWithReview) {
        ProductDetailsNavigator.openReviews(this, productWithReviews)
    }

    private fun openWriteReview(rating: Float, product: Product) {
        ProductDetailsNavigator.openWriteReview(this, rating, product)
    }

    private fun openUGC(productRawId: String) {
        UGCNavigator.openUGCActivity(this, productRawId)
    }

    private fun openInstallmentPaymentDialog() {
        val bottomSheetDialog = InstallmentPaymentDialogFragment.newInstance()
        // Shown as a fragment through supportFragmentManager, so the fragment manager owns its
        // lifecycle.
        bottomSheetDialog.show(supportFragmentManager, bottomSheetDialog.tag)
    }

    private fun openCart() {
        CartNavigator.openCart(this)

        // This page finishes right after the cart opens, so back from the cart does not come back
        // here. The floating cart button uses the same path.
        supportFinishAfterTransition()
    }

    private fun openCheckout(paymentType: PaymentType) {
        CheckoutNavigator.openCheckout(this, paymentType)

        // As with the cart, the page closes once checkout starts.
        supportFinishAfterTransition()
    }

    private fun openSubscriptionDialog(
            options: List<RechargeSubscriptionOption>,
            source: AddToCartSource
    ) {
        DialogHelper.showSubscriptionOptionsDialog(this, options) {
            // The chosen option returns to the view model together with the add-to-cart source
            // that opened the dialog.
            viewModel.subscriptionPurchaseOptionSelected(it, source)
        }
    }

    private fun openPhotoSearchResults(photoSearchData: PhotoSearchData) {
        // The view source is fixed here, whatever opened the shop-similar flow.
        SearchNavigator.openPhotoSearchResults(this, photoSearchData, ProductViewSource.search_image_shop_similar)
    }

    private fun openSubscribeToBackInStockConfirmationDialog(messageResId: Int) {
        DialogHelper.showAlertDialog(this, getString(messageResId))
    }

    private fun openLoginRequiredDialog(
        imageWithMessageDialogData: ImageWithMessageDialogData,
        source: AccountCreateSource,
        product: Product
    ) {
        // Pressing the positive button starts login for a result with REQUEST_CODE_LOGIN;
        // onActivityResult then calls onUserLoggedIn. The source and product travel with the login
        // request.
        DialogHelper.imageWithMessageDialog(
            this,
            imageWithMessageDialogData.message,
            imageWithMessageDialogData.backgroundUrl,
            imageWithMessageDialogData.addMargins,
            positiveButtonTitle = imageWithMessageDialogData.positiveMessage,
            onPositiveButtonPressed = {
                UserAuthenticationNavigator.openLoginForResult(
                    this, REQUEST_CODE_LOGIN, source, product
                )
            }
        )
    }

    //endregion

    private fun drawFloatingCart(productCount: Int) {
        // Redraws the badge for each cartItemCount emission; skipDrawables is passed as true, and
        // baseContext is used rather than the activity.
        val drawable = cartIconDrawableHelper.build(
            context = this@ProductDetailsActivity.baseContext,
            cartItemCount = productCount,
            skipDrawables = true
        )
        binding.floatingCart.setImageDrawable(drawable)
    }

    private fun animateFloatingCart(productCount: Int) {
        with(binding.floatingCart) {
            // Tints the button with the merchant primary colour; if that setting is null or
            // getAsColor gives null, the tint falls back to white.
            backgroundTintList = ColorStateList.valueOf(
                BelvirexConfiguration.merchantThemePrimary
                    ?.getAsColor()
                    .let { it ?: Color.WHITE })
            // The button is made visible when a product is added, before the animation starts.
            visibility = View.VISIBLE
            cartIconDrawableHelper.animateAddProduct(this@ProductDetailsActivity.baseContext, this, productCount)
        }
    }

    private fun setupView() {
        with(binding) {
            setupToolbar(toolbar)
            // Runs after setupToolbar, since it acts on the toolbar that call installs.
            hideToolbarTitle()
            recyclerView.adapter = adapter
            // A tap on the floating cart opens the cart and finishes this page, as openCart does
            // for the Cart event.
            floatingCart.setSafeOnClickListener {
                openCart()
            }
        }
    }

    private fun processIntent() {
        // Each extra is read with a safe cast, so a missing key or a value of another type becomes
        // null rather than throwing; the view model gets whatever is present.
        val product = intent?.getSerializableExtra(EXTRA_PRODUCT) as? Product
        val productId = intent?.getSerializableExtra(EXTRA_PRODUCT_ID) as? String
        val productHandle = intent?.getSerializableExtra(EXTRA_PRODUCT_HANDLE) as? String
        val variantId = intent?.getSerializableExtra(EXTRA_VARIANT_ID) as? String
        val collectionId = intent?.getSerializableExtra(EXTRA_COLLECTION_ID) as? String
        val collectionTitle = intent?.getSerializableExtra(EXTRA_COLLECTION_TITLE) as? String
        // Because intent is accessed with ?., this expression is a nullable Boolean before
        // orFalse; a missing key already yields false from the default.
        val isFromPlusSizeCollection = intent?.getBooleanExtra(EXTRA_IS_FROM_PLUS_SIZE_COLLECTION, false).orFalse()
        val source = intent?.getSerializableExtra(EXTRA_SOURCE) as? ProductViewSource
        // Called once from onCreate, before registerObservers attaches anything to the view
        // model's streams.
        viewModel.init(
            product, productId, productHandle, variantId,
            collectionId, collectionTitle, isFromPlusSizeCollection, source
        )
    }

    private fun registerObservers() {
        setupObserver(viewModel.showErrorAndDismissLiveEvent to ::showErrorAndDismissObserver)
        // A setter reference ties the loading flag straight to the progress indicator's
        // visibility.
        setupObserver(viewModel.loadingLiveData to binding.progressIndicator::isVisible.setter)
        setupObserver(viewModel.pdpBlocksStateLiveData to ::pdpBlocksStateObserver)
        setupObserver(viewModel.navigationLiveEvent to ::navigationEventObserver)
        setupObserver(
            viewModel.floatingCartAddProductLiveEvent to ::floatingCartAddProductObserver
        )
        // Every count emission redraws the badge; the animation path runs only on the add-to-cart
        // event.
        setupObserver(viewModel.cartItemCount to ::drawFloatingCart)
    }

    //region Payload Handler

    private fun pdpBlocksStateObserver(pdpBlockState: PDPBlockState) {
        // The item list is replaced on every emission, while the notify calls below decide which
        // rows are rebound.
        adapter.items = pdpBlockState.blocks

        // Init triggers a full rebind; any other payload updates only the positions listed in
        // itemPositionsUpdated, so an empty list replaces the items without refreshing a row.
        if (pdpBlockState.payload is PDPPayload.Init) {
            adapter.notifyDataSetChanged()
        } else {
            // Scrolling happens only for VariantSelectionNeeded. For position 7 with rows 2 to 5
            // fully visible, the list scrolls first and the row updates once it settles; with rows
            // 5 to 9 visible it updates at once.
            pdpBlockState.itemPositionsUpdated.forEach { position ->
                val shouldScroll =
                    pdpBlockState.payload is PDPPayload.VariantSelectionNeeded && !isItemCompletelyVisible(
                        position
                    )
                if (shouldScroll) {
                    scrollToPosition(position, pdpBlockState.payload)
                } else {
                    adapter.notifyItemChanged(position, pdpBlockState.payload)
                }
            }
        }
    }

    /**
     * Partly visible rows count as not visible. With no fully visible row, both finders return -1,
     * so for any position from 0 up the last-position check fails and this returns false.
     */
    private fun isItemCompletelyVisible(position: Int): Boolean {
        val manager = binding.recyclerView.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager this returns false, so such rows take the scroll path.
        return manager != null &&
                manager.findFirstCompletelyVisibleItemPosition() <= position &&
                manager.findLastCompletelyVisibleItemPosition() >= position
    }

    private fun scrollToPosition(position: Int, payload: PDPPayload) {
        // If no layout manager is set, no scroll starts, yet the listener below is still added.
        binding.recyclerView.layoutManager?.let { layoutManager ->
            layoutManager.startSmoothScroll(createSmoothScroller(position))
        }

        // Refresh the item only once the scroll has settled
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.notifyItemChanged(position, payload)
                    // Removes every scroll listener on the RecyclerView, this one included, so the
                    // refresh runs only once.
                    binding.recyclerView.clearOnScrollListeners()
                }
            }
        })
    }

    private fun createSmoothScroller(position: Int): LinearSmoothScroller {
        // Each call returns a new scroller aimed at one position; targetPosition is set before
        // startSmoothScroll receives it.
        return object : LinearSmoothScroller(this@ProductDetailsActivity) {
            private val MILLISECONDS_PER_INCH = 50f

            /**
             * SNAP_TO_END lines the target row's bottom up with the list's bottom, so a row
             * scrolled into view ends at the bottom edge.
             */
            override fun getVerticalSnapPreference() = SNAP_TO_END

            /**
             * Milliseconds per pixel equal 50 divided by the screen dpi; at 480 dpi that is about
             * 0.104 ms per pixel, so a 1000 pixel scroll takes about 104 ms.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) =
                MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }.apply {
            this.targetPosition = position
        }

    }

    //endregion

    companion object {
        /**
         * The same code is sent with the login request and checked in onActivityResult; the two
         * must stay equal.
         */
        private const val REQUEST_CODE_LOGIN = 1064

        /**
         * These keys are read back in processIntent, so whatever launches this activity has to use
         * the same strings.
         */
        private const val EXTRA_PRODUCT = "product"
        private const val EXTRA_PRODUCT_ID = "product_id"
        private const val EXTRA_PRODUCT_HANDLE = "product_handle"
        private const val EXTRA_VARIANT_ID = "variant_id"
        private const val EXTRA_COLLECTION_ID = "collection_id"
        private const val EXTRA_COLLECTION_TITLE = "collection_title"
        private const val EXTRA_IS_FROM_PLUS_SIZE_COLLECTION = "isFromPlusSizeCollection"
        private const val EXTRA_SOURCE = "source"
    }

}
