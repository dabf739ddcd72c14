/*
 * Runs a product details screen: it loads a Storefront product, picks a starting variant and
 * option selection, turns the product into view blocks, and turns user actions into navigation
 * events, cart adds and wishlist changes. Loading runs init, then setupProduct, then loadProduct,
 * then setupBlocks, which calls setupProductOptions and then the mapper's map and beginSync, and
 * the result is published through pdpBlocksStateLiveData. Later actions arrive through the
 * PDPStateListener callbacks. onStateChanged queues a suspend builder on the mapper, and that
 * builder calls createPayload, which may change the shared selection state before returning a
 * payload. product and variantImageMapper are lateinit, so most callbacks assume a load has
 * already succeeded.
 */
package co.belvirex.app.productdetails.modules.details

import android.widget.ImageView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.productoption.ColoredProductOption
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.models.settings.AutoSelectVariantConfig
import co.belvirex.app.models.settings.AutoSelectVariantType
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.modules.base.BaseWishlistViewModel
import co.belvirex.app.productdetails.utils.enums.AddToCartSource
import co.belvirex.app.productdetails.utils.helpers.PDPBlockViewMapper
import co.belvirex.app.productdetails.utils.helpers.VariantImageMapper
import co.belvirex.app.productdetails.utils.pokos.PDPBlockState
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepository
import co.belvirex.app.productdetails.utils.sealeds.NavigationEvent
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.applicationName
import co.belvirex.app.utils.extensions.shopify.firstAvailablePlusSizeVariant
import co.belvirex.app.utils.extensions.shopify.firstAvailableVariant
import co.belvirex.app.utils.extensions.shopify.firstPlusSizeVariant
import co.belvirex.app.utils.extensions.shopify.firstVariant
import co.belvirex.app.utils.extensions.shopify.hasAvailableVariantFromMatchingSelectedOptions
import co.belvirex.app.utils.extensions.shopify.hasPlusSizeVariant
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.extensions.shopify.variantFromMatchingSelectedOptions
import co.belvirex.app.utils.extensions.shopify.variantsObjects
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.ImageWithMessageDialogData
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepository
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepositoryInterface
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.PhotoSearchData
import co.belvirex.app.utils.sealeds.exceptions.WishlistException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.safeLet

import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.WishlistAddType

import kotlinx.coroutines.launch

/**
 * Every collaborator has a default value, so the view model can be built with no arguments while
 * tests pass in substitutes.
 */
class ProductDetailsViewModel(
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val pdpBlocksRepository: PDPBlocksRepository = PDPBlocksRepository(),
    private val pdpBlockViewMapper: PDPBlockViewMapper = PDPBlockViewMapper(),
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val recentlyViewedRepository: RecentlyViewedRepositoryInterface = RecentlyViewedRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val belvirexBaseApplication: BelvirexBaseApplication = BelvirexBaseApplication.getInstance(),
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val logger: LogInterface = Logger
) : BaseWishlistViewModel(resourceRepository), PDPStateListener {

    /**
     * Filled by the mapper through beginSync; getBlocks reads its current value when building
     * option-change payloads.
     */
    val pdpBlocksStateLiveData: MutableLiveData<PDPBlockState> = MutableLiveData()
    /**
     * setNavigationEvent posts to this, but notifyWhenAvailable, openColoredProduct and
     * openSisterProduct assign value directly, which LiveData only allows on the main thread.
     */
    val navigationLiveEvent: SingleLiveEvent<NavigationEvent> = SingleLiveEvent()
    /**
     * Carries the cart's item count after an add when the floating cart is enabled, in place of
     * navigating to the cart.
     */
    val floatingCartAddProductLiveEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    val cartItemCount: LiveData<Int> = cartRepository.itemsCountLiveData

    /**
     * Assigned only in loadProduct after a product was obtained; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var product: Storefront.Product
    /**
     * Affects the VariantImageMapper, the block mapping and whether plus-size auto-selection runs
     * when the screen opens.
     */
    private var isFromPlusSizeCollection = false
    private var collectionId: String? = null
    private var collectionTitle: String? = null
    private lateinit var variantImageMapper: VariantImageMapper
    /**
     * Stays as it was, empty on the first load, unless the block layout contains a variant
     * selection block.
     */
    private var productOptions: List<ProductOption> = listOf()
    /**
     * Null until a variant id matches or every option in productOptionsSelectionMap has an index;
     * option changes replace it only once the selection is complete.
     */
    private var selectedVariant: Storefront.ProductVariant? = null
    /**
     * Maps an option name to an index into that option's values, with null meaning not chosen;
     * setupProductOptionsSelection resets every current option to null before applying any
     * selection.
     */
    private val productOptionsSelectionMap = mutableMapOf<String, Int?>()
    /**
     * Read once at construction; when the theme options or their config are missing, a default
     * AutoSelectVariantConfig is used.
     */
    private val autoSelectVariantConfig: AutoSelectVariantConfig =
        belvirexConfiguration.themeOptions?.autoSelectVariantConfig ?: AutoSelectVariantConfig()
    /**
     * Passed to the mapper and to payloads; updated by gallery swipes and by variants that map to
     * an image.
     */
    private var galleryImageSelectedIndex = 0
    private var hasColoredProductOption = false
    /**
     * Computed on the first gallery change from the option state at that moment and then kept, so
     * a later reload through onCountdownTimerFinished does not recompute it.
     */
    private val shouldUpdateProductFromImage: Boolean by lazy { shouldUpdateProductOptionFromImage() }
    /**
     * Computed once on first access and reads product, so it must not be touched before a load has
     * succeeded.
     */
    private val rechargeProduct: RechargeProduct? by lazy {
        rechargeRepository.checkRechargeable(product)
    }

    fun init(
        product: Storefront.Product?,
        productId: String?,
        productHandle: String?,
        variantId: String?,
        collectionId: String?,
        collectionTitle: String?,
        isFromPlusSizeCollection: Boolean,
        source: ProductViewSource?
    ) {
        // These fields are stored before setupProduct launches the load, because the coroutine
        // reads them for analytics and plus-size mapping.
        this.isFromPlusSizeCollection = isFromPlusSizeCollection
        this.collectionId = collectionId
        this.collectionTitle = collectionTitle
        setupProduct(product, productId, productHandle, variantId, source)
    }

    fun onBackPressed() {
        setNavigationEvent(NavigationEvent.Back)
    }

    /**
     * Handles the choice made in the subscription dialog. The chosen purchase type and interval
     * are set on rechargeProduct?.copy() and attached to the cart item. A null option clears both,
     * and a null rechargeProduct leaves the item without one. If no variant is selected or it is
     * not for sale, nothing is added.
     */
    fun subscriptionPurchaseOptionSelected(
        option: RechargeSubscriptionOption?,
        source: AddToCartSource
    ) {
        getSelectedCartItem()?.let { selectedCartItem ->
            selectedCartItem.rechargeProduct = rechargeProduct?.copy()?.apply {
                selectedPurchaseType = option?.purchaseType
                selectedIntervalFrequency = option?.orderInterval
            }
            addToCart(selectedCartItem, source)
        }
    }

    fun onDestroy() {
        // Stops the mapper's pending async requests and its countdown timer so that neither keeps
        // running after the screen is gone.
        pdpBlockViewMapper.cancelAsyncRequests()
        pdpBlockViewMapper.cancelCountdownTimer()
    }

    fun syncCountdownTimer() {
        // Reads product, so it only works after a load has succeeded.
        pdpBlockViewMapper.syncCountdownTimer(product)
    }

    fun onUserLoggedIn() {
        // Handled by createPayload, which reports the current login state so that favoriting can
        // be enabled.
        onStateChanged(PDPAction.UserLoggedIn)
    }

    // region PDP State listener

    override fun onStateChanged(action: PDPAction) {
        // createPayload is wrapped in a suspend lambda rather than called here, so the mapper's
        // queue decides when the payload is built and which state it sees.
        val builder: suspend () -> PDPPayload? = {
            createPayload(action)
        }
        pdpBlockViewMapper.addToQueue(builder)
    }

    override fun notifyWhenAvailable() {
        // With an expired token a login-required dialog is shown and no subscription is attempted.
        if (userRepository.getUserToken().isExpired()) {
            navigationLiveEvent.value = NavigationEvent.SubscribeToBackInStockLoginRequiredDialog(
                getLoginRequiredDialogData(),
                product
            )
        } else {
            // handleOptionSelection runs this block only when selectedVariant is non-null, so the
            // inner let always finds a variant. Otherwise the user is first sent to the first
            // unselected option.
            handleOptionSelection {
                selectedVariant?.let { selectedVariant ->
                    val selectedVariantId = rawIdHelper.rawId(selectedVariant)
                    navigationLiveEvent.value =
                        NavigationEvent.SubscribeToBackInStockConfirmationDialog(R.string.product_details_notify_when_available_confirmation)
                    analyticsHelper.subscribeToBackInStock(selectedVariantId)
                }
            }
        }
    }

    override fun onCountdownTimerFinished() {
        // The reload passes only the product id. setSelectedVariantById therefore compares every
        // variant's raw id with a null variant id, and the options are selected again from
        // scratch.
        viewModelScope.launch {
            // Reload the product when the countdown timer ends
            loadProduct(productId = product.id.toString())
        }
    }

    override fun openProductFromUGC(productId: String) {
        // A UGC item that points to the product already shown does not navigate; the raw id is
        // converted to a product id for the new screen.
        if (rawIdHelper.rawId(product) != productId) {
            setNavigationEvent(
                NavigationEvent.ProductDetails(
                    productId = rawIdHelper.toProductId(productId),
                    source = ProductViewSource.pdp_four_sixty_block
                )
            )
        }
    }

    override fun openFullImageActivity(imageUrl: String?) {
        setNavigationEvent(NavigationEvent.FullImage(imageUrl))
    }

    override fun openFullImageSharedActivity(imageView: ImageView, imageUrl: String?) {
        setNavigationEvent(NavigationEvent.FullImageShared(imageView, imageUrl))
    }

    override fun openWebViewActivity(title: String?, url: String?, showPageTitle: Boolean) {
        setNavigationEvent(NavigationEvent.WebView(title, url, showPageTitle))
    }

    override fun openProductDescription(title: String, description: String) {
        setNavigationEvent(NavigationEvent.ProductDescription(title, description))
    }

    override fun shareProduct(shareMessage: String) {
        setNavigationEvent(NavigationEvent.Share(shareMessage))
    }

    override fun openCollectionActivity(collectionId: String) {
        setNavigationEvent(
            NavigationEvent.Collection(
                collectionId,
                CollectionViewSource.pdp_image_banner
            )
        )
    }

    override fun openVideoPlayer(source: String) {
        setNavigationEvent(NavigationEvent.VideoPlayer(source))
    }

    override fun openProduct(
        product: Storefront.Product,
        variantId: String?,
        source: ProductViewSource
    ) {
        setNavigationEvent(
            NavigationEvent.ProductDetails(
                product = product,
                variantId = variantId,
                source = source
            )
        )
    }

    override fun openNonExternalProductVideoPlayer(source: String) {
        setNavigationEvent(NavigationEvent.VideoPlayer(source))
    }

    override fun openExternalProductVideoPlayer(youtubeVideoId: String) {
        setNavigationEvent(NavigationEvent.YoutubePlayer(youtubeVideoId))
    }

    override fun openReviews(productWithReviews: ProductWithReview) {
        setNavigationEvent(NavigationEvent.Reviews(productWithReviews))
    }

    override fun openWriteReview(rating: Float, product: Storefront.Product) {
        setNavigationEvent(NavigationEvent.WriteReview(rating, product))
    }

    override fun openUGC(productRawId: String) {
        setNavigationEvent(NavigationEvent.UGC(productRawId))
    }

    override fun openFavoriteLoginDialog() {
        setNavigationEvent(
            NavigationEvent.FavoriteLoginDialog(
                getLoginRequiredDialogData(),
                product
            )
        )
    }

    override fun changeProductFavorite(newState: Boolean) {
        if (newState) changeProductToFavorite() else changeProductToUnfavorite()
    }

    override fun openInstallmentPaymentDialog() {
        setNavigationEvent(NavigationEvent.InstallmentPaymentDialog)
    }

    override fun shopSimilar(imageUrl: String) {
        setNavigationEvent(NavigationEvent.ShopSimilar(photoSearchData = PhotoSearchData.ImageUrl(imageUrl = imageUrl)))
    }

    override fun openColoredProduct(
        productOptionPosition: Int,
        productOptionValuePosition: Int
    ) {
        // productOptionPosition must be a valid index into productOptions. The cast and getOrNull
        // make a non-colored option or an out-of-range value position give null, in which case
        // nothing happens.
        val coloredProduct =
            (productOptions[productOptionPosition] as? ColoredProductOption)?.values?.getOrNull(
                productOptionValuePosition
            )?.product
        if (coloredProduct != null) {
            // shouldFinishActivity replaces the current screen with the colored product's screen
            // instead of stacking another one on top.
            navigationLiveEvent.value = NavigationEvent.ProductDetails(
                product = coloredProduct,
                shouldFinishActivity = true,
                source = ProductViewSource.pdp_colored_product_selected
            )
        }
    }

    override fun openSisterProduct(productOptionValuePosition: Int) {
        // Uses get on the values, so productOptionValuePosition must be in range. A missing sister
        // option or a null handle skips navigation.
        val sisterProductHandle =
            pdpBlocksRepository.getSisterProductOption(product)
                ?.values?.get(productOptionValuePosition)?.productHandle
        if (sisterProductHandle != null) {
            navigationLiveEvent.value = NavigationEvent.ProductDetails(
                productHandle = sisterProductHandle,
                shouldFinishActivity = true,
                source = ProductViewSource.pdp_sister_products_block,
            )
        }
    }

    override fun addToCartAttempt() {
        // Both add-to-cart entry points share one path; only the source differs, and it later
        // picks between checkout and cart navigation.
        handleAddToCartWithOptionSelection(AddToCartSource.ADD_TO_CART)
    }

    override fun openShopPayCheckout() {
        handleAddToCartWithOptionSelection(AddToCartSource.SHOP_PAY)
    }

    // endregion

    private fun setNavigationEvent(navigationEvent: NavigationEvent) {
        // postValue lets callers on any thread send an event; it is delivered on the main thread.
        navigationLiveEvent.postValue(navigationEvent)
    }

    private fun setupProduct(
        newProduct: Storefront.Product?,
        productId: String?,
        productHandle: String?,
        variantId: String?,
        source: ProductViewSource?,
    ) {
        // Any failure after the load, such as a failed first load that leaves product
        // uninitialized so logProductViewed throws, is only logged. In that case analytics and
        // recently viewed are skipped.
        viewModelScope.launch {
            try {
                loadProduct(newProduct, productId, productHandle, variantId)
                analyticsHelper.logProductViewed(
                    product = product,
                    collectionId = collectionId,
                    collectionTitle = collectionTitle,
                    source = source
                )
                recentlyViewedRepository.saveItem(product)
            } catch (e: Exception) {
                logger.logError(Logger.getTAG(this@ProductDetailsViewModel), e.localizedMessage, e)
            }
        }
    }

    private suspend fun loadProduct(
        newProduct: Storefront.Product? = null,
        productId: String? = null,
        productHandle: String? = null,
        variantId: String? = null
    ) {
        // A product passed in by the caller is used as is; otherwise it is fetched, and any fetch
        // error becomes null, which shows the unavailable-product error and dismisses the screen.
        showLoading()
        val fetchedProduct = newProduct ?: try {
            pdpBlocksRepository.fetchProduct(productId, productHandle, variantId)
        } catch (e: Throwable) {
            null
        }
        if (fetchedProduct == null) {
            hideLoading()
            showErrorAndDismiss(R.string.product_details_unavailable_product_message)
            return
        }
        // product must be set before the variant lookup and VariantImageMapper, since both read
        // it.
        product = fetchedProduct
        // Runs before setupBlocks because setupProductOptionsSelection builds the selection map
        // from a preselected variant when one exists.
        setSelectedVariantById(product, variantId)
        variantImageMapper = VariantImageMapper(product, isFromPlusSizeCollection)
        // Warms the wishlist cache before the blocks are mapped. A failure is only logged, so the
        // page still builds.
        if (wishlistRepository.isWishlistEnabled) {
            try {
                wishlistRepository.getWishlistCache()
            } catch (e: Exception) {
                logger.logError(Logger.getTAG(this), e.message, e)
            }
        }
        setupBlocks()
        hideLoading()
    }

    private fun setSelectedVariantById(product: Storefront.Product, variantId: String?) {
        // A null variantId or an id that matches no variant leaves selectedVariant null.
        selectedVariant = product.variantsObjects?.firstOrNull { variant ->
            rawIdHelper.rawId(variant) == variantId
        }
    }

    private fun getSelectedVariantOrDefault(): Storefront.ProductVariant? =
        selectedVariant ?: product.firstVariant

    private suspend fun setupBlocks() {
        // This uses only a variant preselected by id. Variants picked by the auto-selection inside
        // setupProductOptions do not move the gallery here, because that step runs afterwards.
        selectedVariant?.let { selectedVariant ->
            updateGallerySelectedIndexBasedOnVariant(
                selectedVariant
            )
        }
        setupProductOptions()
        val mappedViewItems: List<PDPBlockViewItem> = pdpBlockViewMapper.map(
            product,
            selectedVariant,
            productOptionsSelectionMap,
            isFromPlusSizeCollection,
            galleryImageSelectedIndex
        )
        // The mapped items are handed over as a mutable copy together with the LiveData the mapper
        // publishes block state to.
        pdpBlockViewMapper.beginSync(mappedViewItems.toMutableList(), pdpBlocksStateLiveData)
    }

    /**
     * Builds the payload for a queued action. Option selection and gallery changes update
     * selectedVariant, productOptionsSelectionMap and galleryImageSelectedIndex before building
     * their payloads. A gallery change may return null when nothing should update.
     */
    fun createPayload(action: PDPAction): PDPPayload? =
        when (action) {
            is PDPAction.ToggleFavorite ->
                PDPPayload.FavoriteChanged(action.newState)

            is PDPAction.ProductOptionValueSelected ->
                updateProductOption(action.productOptionPosition, action.productOptionValuePosition)

            is PDPAction.VariantSelectionNeeded ->
                PDPPayload.VariantSelectionNeeded(action.index)

            is PDPAction.GalleryImageChanged ->
                updateProductOptionFromImage(action.imageUrl, action.newSelectedIndex)

            is PDPAction.UserLoggedIn ->
                PDPPayload.FavoritingAllowedChanged(userRepository.isUserLoggedIn())
        }

    /**
     * Null when no variant is selected or the selected one is not available for sale. The lazily
     * computed rechargeProduct is attached as it is.
     */
    private fun getSelectedCartItem(): CartItem? = safeLet(product, selectedVariant) { product, variant ->
        if (variant.isAvailableForSale()) {
            CartItem(
                product = product,
                variant = variant,
                rechargeProduct = rechargeProduct
            )
        } else null
    }

    /**
     * Option selection comes first. Then, if recharge is enabled and the product is rechargeable,
     * a subscription dialog with options for this cart item is shown; its result comes back
     * through subscriptionPurchaseOptionSelected. Otherwise the item is added directly.
     */
    private fun handleAddToCartWithOptionSelection(addToCartSource: AddToCartSource) =
        handleOptionSelection {
            getSelectedCartItem()?.let { selectedCartItem ->
                if (rechargeRepository.isEnabled() && rechargeProduct != null) {
                    val subscriptionOptions = rechargeProduct!!
                        .getSubscriptionOptions(selectedCartItem)
                    setNavigationEvent(
                        NavigationEvent.SubscriptionDialog(
                            options = subscriptionOptions,
                            source = addToCartSource
                        )
                    )
                } else {
                    addToCart(
                        cartItem = selectedCartItem,
                        source = addToCartSource
                    )
                }
            }
        }

    private fun addToCart(cartItem: CartItem, source: AddToCartSource) {
        viewModelScope.launch {
            try {
                // The analytics parameters always record a direct PDP product add, whichever
                // source started it.
                cartRepository.addProduct(cartItem, CartAnalyticsParams(
                    cartAddSource = CartAddSource.pdp_direct_add,
                    cartAddType = CartAddType.product_add,
                    collectionId = collectionId,
                    collectionTitle = collectionTitle
                ))
            } catch (e: Exception) {
                // UserException carries a message for the user and is shown in a dialog; any other
                // exception is only logged.
                if (e is UserException) {
                    setNavigationEvent(NavigationEvent.ErrorDialog(e.errorMessage(resourceRepository)))
                } else {
                    logger.logError(Logger.getTAG(this@ProductDetailsViewModel), "error adding to cart", e)
                }
            }
            // Runs after the try block whether or not the add succeeded.
            addToCartNavigation(source)
        }
    }

    private fun addToCartNavigation(source: AddToCartSource) =
        when (source) {
            // Shop Pay adds go straight to checkout with the Shop Pay payment type.
            AddToCartSource.SHOP_PAY -> setNavigationEvent(
                NavigationEvent.Checkout(PaymentType.SHOP_PAY)
            )

            AddToCartSource.ADD_TO_CART -> {
                if (getFloatingCartEnabled()) {
                    // itemsCount is read after the add has finished, so the floating cart gets the
                    // updated count.
                    floatingCartAddProductLiveEvent.postValue(cartRepository.itemsCount)
                } else {
                    setNavigationEvent(NavigationEvent.Cart)
                }
            }

            else -> {}
        }

    private fun getFloatingCartEnabled() =
        belvirexConfiguration.themeOptions?.floatingCart.orFalse()

    /**
     * Shared by the favorite login dialog and the back-in-stock login dialog.
     */
    private fun getLoginRequiredDialogData(): ImageWithMessageDialogData {
        val favoritesBackground = belvirexConfiguration.themeOptions?.favoritesBackground
        // A configured favorites background is used for the image, and otherwise the app's main
        // logo.
        val dialogImageUrl: String? = favoritesBackground ?: belvirexConfiguration.app?.mainLogo
        // True exactly when the image falls back to the main logo, meaning no favorites background
        // is configured.
        val dialogImageFromApp: Boolean = favoritesBackground == null

        return ImageWithMessageDialogData(
            getNotLoggedInMessage(),
            getNotifyBackInStockDialogPositiveMessage(),
            dialogImageUrl,
            dialogImageFromApp
        )
    }

    /**
     * A favorite message set in the theme takes precedence over the built-in text.
     */
    private fun getNotLoggedInMessage() = belvirexConfiguration.themeOptions?.favoriteMessage
        ?: getFavoriteLoginDialogMessage()

    private fun getNotifyBackInStockDialogPositiveMessage() =
        if (belvirexConfiguration.isAccountCreationEnabled) {
            resourceRepository.getString(R.string.common_create_account_or_sign_in)
        } else {
            resourceRepository.getString(R.string.common_sign_in)
        }

    /**
     * onStateChanged returns Unit, which is not null, so the elvis branch runs the action only
     * when firstUnselectedOptionIndex is null.
     */
    private fun handleOptionSelection(onSelectedOptionAction: () -> Unit) =
        firstUnselectedOptionIndex()?.let { firstUnselectedOptionIndex ->
            onStateChanged(PDPAction.VariantSelectionNeeded(firstUnselectedOptionIndex))
        } ?: onSelectedOptionAction()

    private fun firstUnselectedOptionIndex() =
        if (selectedVariant != null) null else productOptions
            .indexOfFirst { productOptionsSelectionMap[it.name] == null }.takeIf { it != -1 } ?: 0

    private suspend fun setupProductOptions() {
        // Without a variant selection block, productOptions and the selection map are left
        // untouched.
        if (!pdpBlocksRepository.containsVariantSelectionBlock()) return
        productOptions = pdpBlocksRepository.getProductOptions(product)
        // Must be set before the selection setup, which checks it, and before the gallery index
        // logic, which skips colored products.
        hasColoredProductOption = getColoredProductOption() != null
        setupProductOptionsSelection()
    }

    private fun setupProductOptionsSelection() {
        productOptions.forEach {
            productOptionsSelectionMap[it.name] = null
        }

        // A preselected variant defines the whole selection. Otherwise the colored option is set,
        // then options with a single value, and then plus-size or general auto-selection, with
        // plus-size taking precedence.
        selectedVariant?.let {
            setProductOptionsSelectionFromVariant(it)
        } ?: run {
            // Select the index of colored product for colored product options
            if (hasColoredProductOption) {
                setupColoredProductOptionSelection()
            }
            // Attempt to select options that only contain a single value
            setSelectionOfOptionsWithSingleValue()

            when {
                isFromPlusSizeCollection && product.hasPlusSizeVariant() -> {
                    autoSelectPlusSizeOptionOnPDPOpen()
                }

                shouldAutoSelectOnPDPOpen() -> {
                    autoSelectOptionsOnPDPOpen()
                }
            }
        }
    }

    /**
     * With a dropdown selector, the config type decides whether anything is preselected when the
     * screen opens. Without one, it is true only when an inline selector exists.
     */
    fun shouldAutoSelectOnPDPOpen(): Boolean {
        return if (pdpBlocksRepository.hasDropdownVariantSelector()) {
            autoSelectVariantConfig.type.equalsToAny(
                AutoSelectVariantType.PDP_OPEN,
                AutoSelectVariantType.GALLERY_CHANGE
            )
        } else {
            pdpBlocksRepository.hasInlineVariantSelector()
        }
    }

    private fun setSelectionOfOptionsWithSingleValue() {
        // Each option with exactly one value is set to index 0. For example, with Size [S, M] and
        // Material [Cotton], Material becomes 0 while Size stays null, so the selection is
        // incomplete and selectedVariant is not replaced.
        productOptions.filter {
            it.values.size == 1
        }.forEach {
            productOptionsSelectionMap[it.name] = 0
        }
        getFirstVariantFromProductOptionsSelection()
            .also { variantFromOptionsSelection ->
                if (areAllProductOptionsSelected()) {
                    selectedVariant = variantFromOptionsSelection
                }
            }
    }

    private fun autoSelectPlusSizeOptionOnPDPOpen() {
        // An available plus-size variant is preferred over the first plus-size one. With neither
        // present, nothing is selected.
        val plusSizeVariant = product.firstAvailablePlusSizeVariant
            ?: product.firstPlusSizeVariant
        if (plusSizeVariant != null) {
            setProductOptionsSelectionFromVariant(plusSizeVariant)
        }
    }

    private fun autoSelectOptionsOnPDPOpen() {
        // Only the first gallery image is considered; a product without images gets no
        // auto-selection here.
        pdpBlocksRepository.getImagesUrls(product, isFromPlusSizeCollection)
            .firstOrNull()?.let { firstImage ->
                // Try first to attempt to get the variant for the first image
                val variant = variantImageMapper.getVariantForImage(firstImage)
                // The variant tied to the first image is used only if it is for sale. orFalse
                // treats a missing variant as not for sale.
                val defaultVariant = if (variant?.isAvailableForSale().orFalse()) {
                    variant
                } else {
                    // If first image has no variant assigned, or the variant is not available for sale
                    // Get the first available variant, if not possible then get the first of the list
                    product.firstAvailableVariant ?: product.firstVariant
                }

                // Set product options selection based on defaultVariant
                defaultVariant?.let {
                    // This can still leave options unselected: excluded options stay null, so
                    // selectedVariant is only replaced if none of the options were excluded.
                    setProductOptionsSelectionFromVariant(
                        defaultVariant,
                        // Excluded options are only applied without an inline selector
                        // and when the auto select type is not "no change"
                        if (autoSelectVariantConfig.isNoChangeType || pdpBlocksRepository.hasInlineVariantSelector())
                            emptyList()
                        else
                            autoSelectVariantConfig.getExcludedOptions()
                    )
                }
            }
    }

    private fun setProductOptionsSelectionFromVariant(
        variant: Storefront.ProductVariant,
        excludedOptions: List<String> = listOf()
    ) {
        // Each of the variant's option values is matched by name to a product option that is not
        // excluded and to a value of that option with the same name. Unmatched values and excluded
        // options are skipped. For example, with Size=M and Color=Red, options Size [S, M, L] and
        // Color [Red, Blue], and excluded ["size"], only Color becomes 0. Size stays null, so
        // selectedVariant is not changed.
        val selectedOptions = variant.selectedOptions ?: emptyList()
        val filteredProductOptions = filterExcludedProductOptions(excludedOptions)
        selectedOptions.mapNotNull { selectedOption ->
            filteredProductOptions
                .find { option -> option.name == selectedOption.name }
                ?.values
                ?.indexOfFirst { option -> option.name == selectedOption.value }
                ?.takeIf { index -> index != -1 }?.let { existingIndex ->
                    Pair(selectedOption.name, existingIndex)
                }
        }.forEach {
            // Only names already registered by setupProductOptionsSelection are written, so the
            // map never gains keys here.
            if (productOptionsSelectionMap.containsKey(it.first)) {
                productOptionsSelectionMap[it.first] = it.second
            }
        }
        // The colored option's index comes from the product id rather than from the variant's
        // values, so it is applied again after the variant-based update.
        setupColoredProductOptionSelection()

        if (areAllProductOptionsSelected()) {
            selectedVariant = variant
        }
    }

    private fun setupColoredProductOptionSelection() {
        getColoredProductOption()?.let {
            setSelectedColoredProduct(product, it)
        }
    }

    /**
     * Only the first colored option in productOptions is considered.
     */
    private fun getColoredProductOption() = productOptions
        .filterIsInstance<ColoredProductOption>()
        .firstOrNull()

    private fun setSelectedColoredProduct(
        product: Storefront.Product,
        coloredProductOption: ColoredProductOption
    ) {
        // The index of the value whose product is the current product. No match (-1) stores null,
        // which leaves the colored option unselected.
        val index = coloredProductOption.values.indexOfFirst { value ->
            value.product.id == product.id
        }
        productOptionsSelectionMap[coloredProductOption.name] =
            if (index == -1) null else index
    }

    private fun updateProductOptionFromImage(
        imageUrl: String,
        newSelectedIndex: Int
    ): PDPPayload.SelectedProductOptionsChanged? {
        // The index is stored even when no option update follows, so later payloads keep the
        // gallery position.
        galleryImageSelectedIndex = newSelectedIndex

        // Returns null when gallery-driven selection is off; a null variant for the image also
        // yields null.
        if (!shouldUpdateProductFromImage) return null

        return variantImageMapper.getVariantForImage(imageUrl)?.let { newDefaultVariant ->
            val excludedOptions: List<String> = autoSelectVariantConfig.getExcludedOptions()
            setProductOptionsSelectionFromVariant(newDefaultVariant, excludedOptions)
            pdpBlockViewMapper.buildSelectedProductOptionsChangedPayload(
                product = product,
                selectedVariant = selectedVariant,
                galleryImageSelectedIndex = galleryImageSelectedIndex,
                hasAvailableVariantFromMatchingSelectedOptions = hasAvailableVariantFromMatchingSelectedOptions(),
                productOptionsSelectionMap = productOptionsSelectionMap,
                viewItemsBlocks = getBlocks()
            )
        }
    }

    /**
     * Update the selected variant from the image changed if:
     * - The theme configuration allow auto select variant config to be "gallery_change"
     * - There's no colored variant
     */
    private fun shouldUpdateProductOptionFromImage() =
        autoSelectVariantConfig.isGalleryChangeType && !hasColoredProductOption &&
                filterExcludedProductOptions(autoSelectVariantConfig.getExcludedOptions()).isNotEmpty()

    private fun updateProductOption(productOptionPosition: Int, productOptionValuePosition: Int): PDPPayload.SelectedProductOptionsChanged {
        // productOptionPosition must be a valid index into productOptions.
        val productOption = productOptions[productOptionPosition]
        productOptionsSelectionMap[productOption.name] = productOptionValuePosition
        // The lookup runs on a partial selection too, but selectedVariant is replaced only once
        // every option has an index. A complete combination with no matching variant therefore
        // sets selectedVariant to null.
        var variantFromSelection = getFirstVariantFromProductOptionsSelection()
        if (areAllProductOptionsSelected()) selectedVariant = variantFromSelection

        // While the selection is incomplete, the previously selected variant, if any, still
        // decides the gallery position ahead of the partial match.
        variantFromSelection = selectedVariant ?: variantFromSelection
        variantFromSelection?.let { updateGallerySelectedIndexBasedOnVariant(it) }

        return pdpBlockViewMapper.buildSelectedProductOptionsChangedPayload(
            product = product,
            selectedVariant = selectedVariant,
            galleryImageSelectedIndex = galleryImageSelectedIndex,
            hasAvailableVariantFromMatchingSelectedOptions = hasAvailableVariantFromMatchingSelectedOptions(),
            productOptionsSelectionMap = productOptionsSelectionMap,
            viewItemsBlocks = getBlocks()
        )
    }

    /**
     * True for an empty map, so a product with no options counts as fully selected.
     */
    private fun areAllProductOptionsSelected() = !productOptionsSelectionMap.containsValue(null)

    private fun getFirstVariantFromProductOptionsSelection() =
        product.variantFromMatchingSelectedOptions(
            generateSelectedOptions())

    private fun hasAvailableVariantFromMatchingSelectedOptions() =
        product.hasAvailableVariantFromMatchingSelectedOptions(
            generateSelectedOptions()
        )

    /**
     * Colored options are left out because their selection is tied to a product id, not to a value
     * name of this product's variants. Unselected options are also left out, so the list may be
     * partial. option.values[it] requires a stored index within range.
     */
    private fun generateSelectedOptions(): List<Storefront.SelectedOption> =
        productOptions.mapNotNull { option ->
            if (option is ColoredProductOption) return@mapNotNull null

            val valueName = productOptionsSelectionMap[option.name]
                ?.let { option.values[it].name }
                ?: return@mapNotNull null

            Storefront.SelectedOption().apply {
                name = option.name
                value = valueName
            }
        }

    /**
     * Excluded names are matched against option names ignoring case.
     */
    private fun filterExcludedProductOptions(excludedOptions: List<String>) =
        productOptions.filter { option ->
            excludedOptions.none { it.equals(option.name, true) }
        }

    private fun changeProductToFavorite() {
        viewModelScope.launch {
            // With multiple wishlists the user picks the list in a dialog, which receives a null
            // variant id when none is selected.
            if (wishlistRepository.supportsMultiWishlist) {
                val selectedVariantId = selectedVariant?.let { rawIdHelper.rawId(it) }
                setNavigationEvent(NavigationEvent.FavoriteAddDialog(product, selectedVariantId))
                return@launch
            }
            // The favorite state is toggled only when the add reports success.
            if (addSelectedVariantToWishlist()) {
                onStateChanged(PDPAction.ToggleFavorite(true))
            }
        }
    }

    private fun changeProductToUnfavorite() {
        viewModelScope.launch {
            val productRawId = rawIdHelper.rawId(product)
            val favoritesForProduct = wishlistRepository.getWishlistsForProduct(productRawId)
            // The number of wishlists that contain the product decides the path: none shows an
            // error, one is removed directly, and more opens a dialog to choose from.
            when (favoritesForProduct.size) {
                MISSING_WISHLIST -> {
                    handleWishlistError(WishlistException.RemoveFromWishlistException())
                }
                SINGLE_WISHLIST -> {
                    val listId = favoritesForProduct.first().listId
                    if (removeProductFromWishlist(listId)) {
                        onStateChanged(PDPAction.ToggleFavorite(false))
                    }
                }
                else -> {
                    setNavigationEvent(NavigationEvent.FavoriteRemoveDialog(product))
                }
            }
        }
    }

    private fun getFavoriteLoginDialogMessage(): String {
        val applicationName = belvirexBaseApplication.applicationName
        return if (belvirexConfiguration.isAccountCreationEnabled) {
            resourceRepository.getString(R.string.common_create_account_to_save_favorites, applicationName)
        } else {
            resourceRepository.getString(R.string.common_sign_in_to_save_favorites, applicationName)
        }
    }

    private suspend fun addSelectedVariantToWishlist(): Boolean {
        // Falls back to the first variant, so favoriting works before options are chosen; a
        // product without variants returns false.
        val selectedVariant = getSelectedVariantOrDefault() ?: return false

        val listId = try {
            wishlistRepository.getWishlistCache()
        } catch (e: Exception) {
            return handleWishlistError(e)
        }.values.firstOrNull()?.listId ?: return true

        return try {
            wishlistRepository.addItemToWishlistWithId(
                wishlistId = listId,
                variantRawId = rawIdHelper.rawId(selectedVariant),
                product = product,
                wishlistAddType = WishlistAddType.product,
                collectionId = collectionId,
                collectionTitle = collectionTitle
            )
            true
        } catch (e: Exception) {
            handleWishlistError(e)
        }
    }

    private suspend fun removeProductFromWishlist(listId: String): Boolean {
        return try {
            wishlistRepository.removeProductFromWishList(
                wishlistId = listId,
                product = product
            )
            true
        } catch (e: Exception) {
            handleWishlistError(e)
        }
    }

    private fun handleWishlistError(exception: Exception): Boolean {
        // This exception is treated as success, so the caller still updates the favorite state.
        if (exception is WishlistException.NoVariantsToRemoveFromWishlistException) {
            return true
        }

        // The exception is compared by equals against newly created instances, so this branch
        // depends on how those types define equality; otherwise a message derived from the
        // exception is shown.
        if (exception == WishlistException.FetchWishlistException() ||
            exception == WishlistException.AddToWishlistException() ||
            exception == WishlistException.RemoveFromWishlistException()
        ) {
            setNavigationEvent(
                NavigationEvent.ErrorDialog(
                    resourceRepository.getString(R.string.common_update_wish_list_error_dialog_message)
                )
            )
        } else {
            setNavigationEvent(NavigationEvent.ErrorDialog(getWishlistError(exception)))
        }
        // Every error other than the one treated as success returns false after posting an error
        // dialog.
        return false
    }

    private fun updateGallerySelectedIndexBasedOnVariant(variant: Storefront.ProductVariant) {
        // This is only for non-colored variants
        if (hasColoredProductOption) return
        // Set the gallery selected index for this variant
        galleryImageSelectedIndex = variantImageMapper.getIndexOfImageForVariant(variant)
            ?: return
    }

    private fun getBlocks(): List<PDPBlockViewItem> =
        pdpBlocksStateLiveData.value?.blocks ?: listOf()

    companion object {
        // Wishlist counts that changeProductToUnfavorite compares against; any count above one
        // opens the removal dialog.
        const val MISSING_WISHLIST = 0
        const val SINGLE_WISHLIST = 1
    }
}
