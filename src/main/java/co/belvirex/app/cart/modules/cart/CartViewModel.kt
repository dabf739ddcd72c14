/*
 * Backs the cart screen. It exposes cart, checkout and loyalty state from the repositories as
 * LiveData, and turns user actions into repository calls launched in viewModelScope: quantity
 * changes, removal, wishlist toggles, discount and gift card entry, and checkout. Checkout runs
 * checkout() to either the shipping choice or performCheckout, then checkCheckoutOptions, then
 * either the payment picker or checkIfSignInIsRequired, which ends in a login or start-checkout
 * event. Most network actions post loadingLiveData true before launching and false when done.
 * Failures reach onError, which logs them and maps them to a string resource in
 * checkoutCreationErrorLiveData. The screen calls setup() on opening; init wires the rewards
 * button.
 */
package co.belvirex.app.cart.modules.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutType
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.enums.ShippingSelection
import co.belvirex.app.utils.extensions.shopify.imageUrl
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.checkoutrouting.CheckoutRoutingRepository
import co.belvirex.app.utils.repositories.freegift.FreeGiftRepository
import co.belvirex.app.utils.repositories.freegift.FreeGiftRepositoryInterface
import co.belvirex.app.utils.repositories.giftengine.GiftEngineRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.CheckoutCreationException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.datamodel.models.pokos.RemoveFromWishlistParameter
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orTrue

import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType
import com.belvirex.tracker.events.WishlistAddType

import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Each dependency has a default. Most are shared instances referenced by name, while
 * AnalyticsHelper.newInstance() and GiftEngineRepository() are created per view model, so tests
 * can pass fakes. freeGiftRepository is not kept as a property; it is only read once for its
 * removed-message LiveData.
 */
class CartViewModel(private var logger: LogInterface = Logger,
                    private val cartRepository: CartRepositoryInterface = CartRepository,
                    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
                    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
                    private val checkoutRoutingRepository: CheckoutRoutingRepository = CheckoutRoutingRepository,
                    private val loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository,
                    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
                    freeGiftRepository: FreeGiftRepositoryInterface = FreeGiftRepository,
                    private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
                    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
                    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
                    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
                    private val userRepository: UserRepositoryInterface = UserRepository,
                    private val storeLocatorRepository: StoreLocatorRepositoryInterface = StoreLocatorRepository,
                    private val giftEngineRepository: GiftEngineRepository = GiftEngineRepository()) : ViewModel() {

    /**
     * Holds only the most recent job launched by applyDiscount, applyGiftCard or performCheckout;
     * each launch overwrites it, so cancelThrottle cancels just the newest one. Launches for
     * removal, quantity and wishlist changes are not stored here.
     */
    private var job: Job? = null

    /**
     * This and the following fields hand out the repositories' own LiveData objects, so observers
     * see repository updates directly and no copy is kept here.
     */
    val productsLiveData = cartRepository.productsLiveData

    val itemsCountLiveData = cartRepository.itemsCountLiveData

    val subtotalLiveData = cartRepository.subtotalLiveData

    val finalSubtotalLiveData = checkoutRepository.finalSubtotalCurrencyLiveData

    val discountMessageLiveData = checkoutRepository.discountMessageLiveData

    /**
     * Built during property initialisation from checkoutRepository, which is already assigned
     * because it is a constructor property.
     */
    val giftCardMessageLiveData = getGiftCardMessage()

    val hasDiscountLiveData = checkoutRepository.hasDiscountLiveData

    /**
     * Holds a string resource ID, set by setup().
     */
    val toolbarTextLiveData = MutableLiveData<Int>()

    val discountErrorLiveData = MutableLiveData<String>()

    /**
     * Carries a string resource ID, or null when onError finds no matching message for the
     * exception.
     */
    val checkoutCreationErrorLiveData = MutableLiveData<Int>()

    val freeGiftRemovedMessageLiveData = freeGiftRepository.freeGiftRemovedMessageLiveData

    val giftCardErrorLiveData = MutableLiveData<String>()

    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * SingleLiveEvent fields deliver one-shot navigation or dialog signals, unlike the plain
     * LiveData state fields.
     */
    val startLoginLiveEvent = SingleLiveEvent<PaymentType>()

    val startCheckoutLiveEvent = SingleLiveEvent<PaymentType>()

    val showPaymentOptionsLiveEvent = SingleLiveEvent<List<PaymentType>>()

    val showShippingOptionsLiveEvent = SingleLiveEvent<Unit>()

    val showStoreLocatorLiveEvent = SingleLiveEvent<Unit>()

    val showQuickUpdateLiveEvent = SingleLiveEvent<CartItem>()

    /**
     * first is whether checkout is being throttled; second is the cart's variant image URLs for
     * the queue dialog.
     */
    val showQueueDialogInfoLiveData = SingleLiveEvent<Pair<Boolean, List<String>>>()

    /**
     * Fed by loyaltyRepository.canRedeemRewardsLiveData in setupLoyaltyRewards, unless the theme
     * hides the loyalty icon.
     */
    val showMyRewardsButtonLiveEvent = MediatorLiveData<Boolean>()

    val isCheckoutBeingThrottledLiveData = checkoutRepository.isCheckoutBeingThrottledLiveData

    val onBackPressedLiveEvent = SingleLiveEvent<Unit>()

    val rewardsBalanceLiveData = loyaltyRepository.pointsBalanceLiveData

    val showLoyaltyDotHighlightLiveData = loyaltyRepository.hasRewardToApplyLiveData

    val showFavoriteSwipeButtonLiveEvent = SingleLiveEvent<Boolean>()

    val showAddItemsFromFavLiveEvent = SingleLiveEvent<Boolean>()

    val favItemsQuantityLiveEvent = SingleLiveEvent<Int>()

    val refreshProductAtIndexLiveEvent = SingleLiveEvent<Int>()

    val showDiscountCodeDialogLiveEvent = SingleLiveEvent<String>()

    val checkoutUpdateErrorLiveData = checkoutRepository.checkoutUpdateErrorLiveEvent

    val checkoutLoadingStateLiveData = checkoutRepository.checkoutLoadingLiveData

    val showGiftWithPurchaseBannerLiveData = SingleLiveEvent<String>()

    val showGiftWithPurchaseDialogLiveData = SingleLiveEvent<Boolean>()

    val showWishlistAddSelectorDialogLiveData = SingleLiveEvent<AddToWishlistParameter>()

    val showWishlistRemoveSelectorDialogLiveData = SingleLiveEvent<RemoveFromWishlistParameter>()

    /**
     * Recomputed on every cart emission. For example, with Shop Pay enabled in the theme and one
     * subscription item in the cart, this gives false; missing themeOptions also gives false.
     */
    val showShopPayButtonLiveData = Transformations.map(productsLiveData) {
        val canShowShopPay = belvirexConfiguration.themeOptions?.isShopPayEnabledCart.orFalse()
        val hasSubscriptionProduct = it.any { it.isSubscription }

        canShowShopPay && !hasSubscriptionProduct
    }

    /**
     * Runs after all property initialisers above, so showMyRewardsButtonLiveEvent already exists
     * when it gets its source.
     */
    init {
        setupLoyaltyRewards()
    }

    /**
     * Returns an empty list before the cart has loaded, and skips variants that have no image URL.
     */
    private fun getCartVariantImages() = productsLiveData.value?.mapNotNull { it.variant.imageUrl } ?: emptyList()

    /**
     * Posts only when there is no value yet or the throttle flag differs from the stored one. For
     * example, a stored (true, urls) followed by true posts nothing, while false posts (false,
     * current images).
     */
    fun onCheckoutBeingThrottledChanged(isCheckoutBeingThrottled: Boolean) {
        val pair = showQueueDialogInfoLiveData.value
        if (pair == null || pair.first != isCheckoutBeingThrottled) {
            showQueueDialogInfoLiveData.postValue(isCheckoutBeingThrottled to getCartVariantImages())
        }
    }

    /**
     * Analytics are logged before branching. With store pickup on, the user's choice returns
     * through shippingOptionSelected, which is what reaches performCheckout.
     */
    fun checkout() {
        analyticsHelper.logCheckoutCreated(cartRepository, checkoutRepository)
        if (storeLocatorRepository.isStorePickupEnabled) {
            showShippingOptionsLiveEvent.call()
        } else {
            performCheckout()
        }
    }

    /**
     * Skips checkout creation, option routing and the sign-in check, going straight to
     * startCheckoutLiveEvent with SHOP_PAY.
     */
    fun checkoutWithShopPay() {
        analyticsHelper.logCheckoutCreated(cartRepository, checkoutRepository)
        postStartCheckout(PaymentType.SHOP_PAY)
    }

    /**
     * A UserException becomes discount error text; any other Exception is reported through onError
     * as a checkout error. The finally block clears loading on every path.
     */
    fun applyDiscount(code: String) {
        loadingLiveData.postValue(true)
        job = viewModelScope.launch {
            try {
                checkoutRepository.applyDiscount(code)
            } catch (userException: UserException) {
                handleDiscountUserException(userException)
            } catch (exception: Exception) {
                onError(exception)
            } finally {
                loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Same pattern as applyDiscount, but a UserException's message goes to giftCardErrorLiveData,
     * with the generic gift card string passed to errorMessage.
     */
    fun applyGiftCard(giftCardNumber: String, giftCardPin: String) {
        loadingLiveData.postValue(true)
        job = viewModelScope.launch {
            try {
                checkoutRepository.applyGiftCard(giftCardNumber, giftCardPin)
            } catch (userException: UserException) {
                giftCardErrorLiveData.postValue(userException.errorMessage(resourceRepository, R.string.common_error_generic_gift_card))
            } catch (exception: Exception) {
                onError(exception)
            } finally {
                loadingLiveData.postValue(false)
            }
        }
    }

    fun cartClosed() {
        analyticsHelper.logCartClosed(cartRepository)
    }

    /**
     * The V2 checkout event is logged only when a checkout already exists; sign-in gating then
     * runs whether or not it does.
     */
    fun paymentMethodSelected(paymentType: PaymentType) {
        checkoutRepository.checkout?.let {
            analyticsHelper.logCheckoutCreatedV2(it, CheckoutType.getFromPaymentType(paymentType))
        }
        checkIfSignInIsRequired(paymentType)
    }

    /**
     * Re-runs the same gate, so if shouldSignIn is still true the login event is posted again
     * rather than checkout starting.
     */
    fun userSignedIn(paymentType: PaymentType) {
        checkIfSignInIsRequired(paymentType)
    }

    /**
     * Sets the toolbar with value, which requires the main thread. fetchCart is launched and not
     * awaited, so setupGiftEngine runs before the cart is fetched.
     */
    fun setup() {
        toolbarTextLiveData.value = shopifyStoreRepository.getMyCartRes()
        viewModelScope.launch {
            cartRepository.fetchCart()
        }

        setupGiftEngine()
    }

    /**
     * For SHIP_TO_ME the order matters: the old store selection is cleared and the cart items are
     * updated with null before the checkout is created, so it does not carry the previous store.
     * performCheckout starts its own coroutine and is not awaited here. Any other selection value
     * is ignored.
     */
    fun shippingOptionSelected(shippingSelection: ShippingSelection) {
        when (shippingSelection) {
            ShippingSelection.SHIP_TO_ME -> {
                viewModelScope.launch {
                    clearPreviousStoreSelection()
                    storeLocatorRepository.updateCartItems(null)
                    performCheckout()
                }
            }

            ShippingSelection.SHIP_TO_STORE -> showStoreLocatorLiveEvent.call()

            else -> {
            } // do nothing
        }
    }

    /**
     * Matches with CartItem's two-argument equals on product and variant ID; nothing is posted
     * when the cart is not loaded or no item matches.
     */
    fun onProductVariantClicked(product: Storefront.Product, variantId: String?) {
        val item = productsLiveData.value?.firstOrNull { it.equals(product, variantId) } ?: return

        showQuickUpdateLiveEvent.postValue(item)
    }

    /**
     * Any exception from creating the checkout, including from checkCheckoutOptions, goes to
     * onError; loading is cleared in finally.
     */
    fun performCheckout() {
        loadingLiveData.postValue(true)
        job = viewModelScope.launch {
            try {
                val checkout = checkoutRepository.checkout()

                checkCheckoutOptions(checkout)
            } catch (exception: Exception) {
                onError(exception)
            } finally {
                loadingLiveData.postValue(false)
            }
        }
    }

    fun onGiftWithPurchaseBannerClicked() {
        showGiftWithPurchaseDialogLiveData.postValue(true)
    }

    /**
     * Back is swallowed while throttled; a null throttle value counts as not throttled.
     */
    fun onBackPressed() {
        if (isCheckoutBeingThrottledLiveData.value != true) {
            onBackPressedLiveEvent.call()
        }
    }

    /**
     * Tells the repository to stop checkout creation first, then cancels the last stored job.
     */
    fun cancelThrottle() {
        checkoutRepository.cancelCheckoutCreation()
        job?.cancel()
    }

    /**
     * When pos is out of range or the cart is not loaded, null is passed to removeItem. The
     * handler turns a UserException into discount error text, and loading clears only after
     * removeItem returns.
     */
    fun onRemoveItemClicked(pos: Int) {
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            val item = productsLiveData.value?.getOrNull(pos)

            val handler = getDiscountExceptionHandler()
            cartRepository.removeItem(item, handler)
            loadingLiveData.postValue(false)
        }
    }

    /**
     * Toggles on the item's current isFavorited flag; an out-of-range position does nothing.
     */
    fun onFavoriteItemClicked(pos: Int) {
        val item = productsLiveData.value?.getOrNull(pos) ?: return

        if (!item.isFavorited) {
            addToWishlist(item, pos)
        } else {
            removeFromWishlist(item, pos)
        }
    }

    /**
     * With several lists, the user picks a list through the dialog; otherwise the item is added
     * directly.
     */
    private fun addToWishlist(cartItem: CartItem, cartItemIndex: Int) {
        if (wishlistRepository.supportsMultiWishlist) {
            showWishlistAddSelectorDialogLiveData.postValue(
                AddToWishlistParameter(product = cartItem.product, variantId = rawIdHelper.rawId(cartItem.variant), wishlistAddType = WishlistAddType.cart)
            )
        } else {
            addToSingleWishlist(cartItem, cartItemIndex)
        }
    }

    /**
     * Adds only to the first list found in the cache's values. Refresh events are set with value,
     * which works because viewModelScope runs on the main dispatcher.
     */
    private fun addToSingleWishlist(cartItem: CartItem, cartItemIndex: Int) {
        // optimistic display update. correct it if request fails
        cartItem.isFavorited = true
        viewModelScope.launch {
            try {
                val variantRawId = rawIdHelper.rawId(cartItem.variant)
                val wishlistId = wishlistRepository.getWishlistCache().values.firstOrNull()?.listId
                wishlistId?.let {
                    wishlistRepository.addItemToWishlistWithId(it, variantRawId, cartItem.product, WishlistAddType.cart)
                }
                refreshProductAtIndexLiveEvent.value = cartItemIndex
            } catch (exception: Exception) {
                // On failure the flag is recomputed from the repository instead of simply
                // reverting, so it matches the lists as they actually stand.
                cartItem.isFavorited = wishlistRepository.isProductInAnyList(variantId = rawIdHelper.rawId(cartItem.variant))
                refreshProductAtIndexLiveEvent.value = cartItemIndex
            }
        }
    }

    /**
     * Exactly one containing list means a direct removal; zero or several lists open the selector
     * dialog instead.
     */
    private fun removeFromWishlist(cartItem: CartItem, cartItemIndex: Int) {
        val variantRawId = rawIdHelper.rawId(cartItem.variant)
        val wishlists = wishlistRepository.getWishlistsForProduct(variantId = variantRawId)
        if (wishlists.size == 1) {
            // optimistic display update. correct it if request fails
            cartItem.isFavorited = false
            viewModelScope.launch {
                try {
                    wishlistRepository.removeVariantFromWishlist(wishlists.first().listId, variantRawId, cartItem.product)
                    refreshProductAtIndexLiveEvent.value = cartItemIndex
                } catch (exception: Exception) {
                    cartItem.isFavorited = wishlistRepository.isProductInAnyList(variantId = variantRawId)
                    refreshProductAtIndexLiveEvent.value = cartItemIndex
                }
            }
        } else {
            showWishlistRemoveSelectorDialogLiveData.postValue(RemoveFromWishlistParameter(product = cartItem.product, variantId = variantRawId))
        }
    }

    /**
     * Posts an empty string when there is no checkout or no applicable code, so the dialog opens
     * blank.
     */
    fun onDiscountCodeClicked() {
        showDiscountCodeDialogLiveEvent.value = checkoutRepository.checkout?.firstDiscountCodeIfApplicable ?: ""
    }

    /**
     * When wishlists are disabled, only the swipe button state is updated, and it posts false
     * because isWishlistEnabled is part of its condition.
     */
    fun updateFavorites() {
        if (!wishlistRepository.isWishlistEnabled) {
            setupSwipeButtons()
            return
        }
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            try {
                wishlistRepository.getWishlistCache()
            } catch (exception: Exception) {
                // A cache failure is only logged; the steps below still run against whatever the
                // repository already holds.
                logger.logError("${Logger.getTAG(this@CartViewModel)} @getWishlistCache", exception.message, exception)
            }
            setupAddItemsFromFavorites()
            // Favourite flags are changed in place on the current cart items; productsLiveData is
            // not re-posted here.
            productsLiveData.value?.forEach { item ->
                item.isFavorited = wishlistRepository.isProductInAnyList(variantId = rawIdHelper.rawId(item.variant))
            }
            setupSwipeButtons()

            loadingLiveData.postValue(false)
        }
    }

    /**
     * Only increases carry analytics parameters; both directions pass the discount handler so a
     * UserException shows as discount error text.
     */
    fun increaseItemCount(cartItem: CartItem) {
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            val cartAnalyticsParams = CartAnalyticsParams(CartAddSource.cart_increase_quantity, CartAddType.cart_add)
            val handler = getDiscountExceptionHandler()
            cartRepository.addItemCount(cartItem = cartItem, cartAnalyticsParams = cartAnalyticsParams, exceptionHandler = handler)
            loadingLiveData.postValue(false)
        }
    }

    fun decreaseItemCount(cartItem: CartItem) {
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            val handler = getDiscountExceptionHandler()
            cartRepository.decreaseItemCount(cartItem = cartItem, exceptionHandler = handler)
            loadingLiveData.postValue(false)
        }
    }

    /**
     * Shared by applyDiscount's catch block and the handler from getDiscountExceptionHandler.
     */
    internal fun handleDiscountUserException(userException: UserException) {
        discountErrorLiveData.postValue(userException.errorMessage(resourceRepository))
    }

    /**
     * Uses Locale.ROOT so the uppercasing does not vary with the device locale. A null message
     * stays null.
     */
    private fun getGiftCardMessage(): LiveData<String> {
        return Transformations.map(checkoutRepository.giftCardMessageLiveData) {
            it?.toUpperCase(Locale.ROOT)
        }
    }

    /**
     * More than one option opens the payment picker. Exactly one option logs V2 analytics and goes
     * to the sign-in gate. With zero options nothing is posted, and performCheckout's finally only
     * clears loading.
     */
    private fun checkCheckoutOptions(checkout: Checkout) {
        val checkoutOptions = checkoutRoutingRepository.getCheckoutOptions()

        if (checkoutOptions.size > 1) {
            showPaymentOptionsLiveEvent.postValue(checkoutRoutingRepository.getPaymentOptions())
        } else {
            checkoutOptions.firstOrNull()?.paymentType?.let {
                analyticsHelper.logCheckoutCreatedV2(checkout, CheckoutType.getFromPaymentType(it))
                checkIfSignInIsRequired(it)
            }
        }
    }

    /**
     * Either branch posts the same payment type, so login can later resume through userSignedIn.
     */
    private fun checkIfSignInIsRequired(paymentType: PaymentType) {
        if (checkoutRoutingRepository.shouldSignIn) {
            startLoginLiveEvent.postValue(paymentType)
        } else {
            postStartCheckout(paymentType)
        }
    }

    private fun postStartCheckout(paymentType: PaymentType) {
        startCheckoutLiveEvent.postValue(paymentType)
    }

    /**
     * Case-insensitive whole-message match; a null message gives false.
     */
    private fun isVariantInvalidException(exception: Exception) = exception.message?.equals("Variant is invalid", true).orFalse()

    /**
     * Throttle failures map to cart_throttle_failure and an unreachable network to
     * cart_no_internet_connection. Any other exception whose message matches "Variant is invalid"
     * gets cart_variant_not_available and also triggers a cart re-init in a separate coroutine.
     * Generic, user and missing-token exceptions get the generic error, and anything else posts
     * null.
     */
    private fun onError(exception: Exception) {
        if (exception is CheckoutCreationException) {
            logger.logError(exception.getTag(), exception.localizedMessage, exception)
        } else {
            logger.logError("Checkout Creation", exception.localizedMessage, exception)
        }

        if (isVariantInvalidException(exception)) {
            viewModelScope.launch {
                cartRepository.initCart()
            }
        }

        checkoutCreationErrorLiveData.postValue(
            when (exception) {
                is CheckoutCreationException.CheckoutThrottleTimedOut,
                is CheckoutCreationException.CheckoutThrottleQueueFailure -> {
                    R.string.cart_throttle_failure
                }

                is CheckoutCreationException.NetworkUnreachableException -> {
                    R.string.cart_no_internet_connection
                }

                else -> {
                    when {
                        isVariantInvalidException(exception) -> R.string.cart_variant_not_available
                        exception is CheckoutCreationException.GenericException ||
                        exception is UserException ||
                        exception is CheckoutCreationException.CheckoutThrottleQueueTokenNotFound -> R.string.cart_error_generic_checkout_creation

                        else -> null
                    }
                }
            }
        )
    }

    /**
     * If the theme hides the icon, the button stays false and no source is added. Otherwise it
     * mirrors canRedeemRewards, and checkRedemption runs only on a rising edge. For example, a
     * stored null followed by true triggers it, while a second true does not.
     */
    private fun setupLoyaltyRewards() {
        if (belvirexConfiguration.themeOptions?.hideCheckoutLoyaltyIcon == true) {
            showMyRewardsButtonLiveEvent.value = false
        } else {
            showMyRewardsButtonLiveEvent.addSource(loyaltyRepository.canRedeemRewardsLiveData) {
                val currentValue = showMyRewardsButtonLiveEvent.value.orFalse()
                if (it.orFalse() && !currentValue) {
                    loyaltyRepository.checkRedemption()
                }
                showMyRewardsButtonLiveEvent.value = it
            }
        }
    }

    /**
     * The banner is posted only when the engine is enabled and has a non-null image URL.
     */
    private fun setupGiftEngine() {
        if (giftEngineRepository.isEnabled) {
            giftEngineRepository.cartBannerImageUrl?.let {
                showGiftWithPurchaseBannerLiveData.postValue(it)
            }
        }
    }

    /**
     * A missing theme flag counts as enabled. When the condition fails, neither event is updated;
     * otherwise 3 favourite IDs give true and 3, and 0 IDs give false and 0.
     */
    private fun setupAddItemsFromFavorites() {
        val canShow = belvirexConfiguration.themeOptions?.isAddFavoritedFromCartEnabled.orTrue()
                && wishlistRepository.isWishlistEnabled
                && userRepository.isUserLoggedIn()
        if (canShow) {
            val itemCount = wishlistRepository.getAllFavoriteVariantIds().size
            showAddItemsFromFavLiveEvent.value = itemCount > 0
            favItemsQuantityLiveEvent.value = itemCount
        }
    }

    /**
     * Unlike setupAddItemsFromFavorites, this posts the result even when it is false.
     */
    private fun setupSwipeButtons() {
        val canShow = belvirexConfiguration.themeOptions?.isFavoriteSwipeInCartEnable.orTrue()
                && wishlistRepository.isWishlistEnabled
                && userRepository.isUserLoggedIn()
        showFavoriteSwipeButtonLiveEvent.postValue(canShow)
    }

    /**
     * Does nothing when no store is selected. The checkout is cleared only when it has a shipping
     * address.
     */
    internal suspend fun clearPreviousStoreSelection() {
        if (!storeLocatorRepository.hasSelectedStore) return

        storeLocatorRepository.updateSelectedStore(null)

        val checkout = checkoutRepository.checkout
        if (checkout?.shippingAddress != null) {
            checkoutRepository.clear()
        }
    }

    /**
     * A fresh CoroutineExceptionHandler context element is built per call. Only a UserException is
     * acted on, by showing discount error text; other throwables are not handled here.
     */
    private fun getDiscountExceptionHandler() = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is UserException) {
                handleDiscountUserException(exception)
            }
        }
    }
}
