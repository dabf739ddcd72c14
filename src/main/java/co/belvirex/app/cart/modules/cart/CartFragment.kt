/*
 * Runs the cart screen: it gets a CartViewModel shared with the hosting activity, shows the cart
 * rows through a ProductsAdapter, and turns each LiveData the view model exposes into view updates
 * or dialogs. onViewCreated sets things up in a fixed order: it gets and sets up the view model,
 * builds the adapter, registers observers, styles the views, hides the actions layout, attaches
 * click listeners, and then starts the delayed slide-in of that layout. Clicks on rows, buttons,
 * swipe buttons and dialogs all go back to the view model, or to the listener when the cart is
 * closed. Delayed work is posted on a Handler and kept in runnable fields so that onDestroyView
 * can cancel it, along with releasing the adapter, the swipe helper and the dialog binding.
 */
package co.belvirex.app.cart.modules.cart

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R as BaseR
import co.belvirex.app.cart.R
import co.belvirex.app.cart.databinding.FragmentCartBinding
import co.belvirex.app.cart.modules.giftwithpurchase.GiftWithPurchaseDialog
import co.belvirex.app.cart.modules.quickupdatecartitem.QuickUpdateCartItemDialogFragment
import co.belvirex.app.cart.utils.adapters.ProductsAdapter
import co.belvirex.app.cart.utils.listeners.CartListener
import co.belvirex.app.cart.utils.listeners.ItemCountListener
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.modules.base.GooglePayBaseActivity
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.asColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setIsVisible
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setTextResourceColor
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.showSuccessSnackbar
import co.belvirex.app.utils.extensions.startActivityWithSceneTransitionAnimation
import co.belvirex.app.utils.extensions.updateRippleTint
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.navigation.WishlistNavigator
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.googlepayrepository.GooglePayCheckoutRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.sealeds.CheckoutLoadingState
import co.belvirex.commonui.databinding.DialogInputBinding
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.datamodel.models.pokos.RemoveFromWishlistParameter
import co.belvirex.utilities.enums.AddressableActivities
import co.belvirex.utilities.helpers.SwipeHelper
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/**
 * Receives the adapter's row callbacks through ItemsClickListener and ItemCountListener and hands
 * each one straight to the view model.
 */
class CartFragment : BaseFragmentBinding<FragmentCartBinding>(), ItemsClickListener, ItemCountListener {

    /**
     * Only the continue button uses this, to call onCloseCart; when the listener is null, that tap
     * does nothing.
     */
    var listener: CartListener? = null

    /**
     * Holds the binding of the most recently opened discount input dialog so that onPause can hide
     * its keyboard; it is cleared in onDestroyView.
     */
    internal var inputDialogBinding: DialogInputBinding? = null
    /**
     * Created in onViewCreated and set to null in onDestroyView, so observers reach it only
     * through safe calls.
     */
    internal var adapter: ProductsAdapter? = null
    /**
     * Reset in onDestroyView so that a recreated view plays the slide-in once again.
     */
    private var isOptionsShown = false
    /**
     * Replaced each time the favorite swipe event fires; the old helper is detached first so that
     * two helpers never handle the same list.
     */
    private var swipeHelper: SwipeHelper? = null
    /**
     * Used both as the post delay and as the animation duration, so each step of the reveal lasts
     * 500 ms.
     */
    private val animationDelay = 500L
    private val handler: Handler = Handler()
    /**
     * Both runnables are kept so onDestroyView can remove them; a pending post would otherwise
     * read the binding after the view is gone.
     */
    private var runnableAnimateCheckoutLayout: Runnable? = null
    private var runnableUpdateRecyclerViewPadding: Runnable? = null
    private var checkoutQueueDialog: AlertDialog? = null
    /**
     * Assigned only when the host is an AppCompatActivity, because the provider is scoped to the
     * activity rather than the fragment.
     */
    internal lateinit var viewModel: CartViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment system adds the returned
        // root itself.
        _binding = FragmentCartBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.let { activity ->
            // The view model is shared with the hosting activity
            viewModel = ViewModelProvider(activity).get(CartViewModel::class.java)
            viewModel.setup()

            // Glide is scoped to this fragment so image loads follow its lifecycle, and the
            // fragment is passed as both the click listener and the count listener.
            adapter = ProductsAdapter(
                Glide.with(this@CartFragment),
                this@CartFragment,
                this@CartFragment
            )

            registerObservers()
            setupView()
            // setupAnimation must run before animateActionsLayout so the actions layout starts
            // hidden and only appears when the delayed reveal runs.
            setupAnimation()
            registerClickListeners()
            animateActionsLayout()
            // Logged every time the view is created, so returning to a destroyed view logs the
            // cart as opened again.
            AnalyticsHelper.newInstance().logCartOpened()
        }
    }

    /**
     * Pending runnables are removed first because they touch the binding; the recycler's adapter
     * is cleared before the field is dropped, and all of this runs before super.onDestroyView
     * while the binding is still usable.
     */
    override fun onDestroyView() {
        runnableAnimateCheckoutLayout?.let { handler.removeCallbacks(it) }
        runnableUpdateRecyclerViewPadding?.let { handler.removeCallbacks(it) }
        isOptionsShown = false
        viewModel.cartClosed()
        binding.recyclerView.adapter = null
        adapter = null
        inputDialogBinding = null
        swipeHelper?.detach()
        swipeHelper = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the discount dialog's keyboard when the screen leaves the foreground.
        dismissDialogKeyboard()
    }

    override fun onResume() {
        super.onResume()

        // Favorites are reloaded on every resume, so changes made on another screen are picked up.
        viewModel.updateFavorites()
    }

    private fun setupAnimation() {
        binding.actionsLayout.invisible()
    }

    /**
     * The flag makes the reveal run at most once for each created view, even if this method is
     * called again.
     */
    private fun animateActionsLayout() {
        // The flag makes the reveal run at most once per created view even if this is reached
        // again.
        if (!isOptionsShown) {
            isOptionsShown = true
            animateCheckoutLayout()
        }
    }

    /**
     * After 500 ms the layout is shown and slid up from one full height below its place to its
     * final position over 500 ms. For example, with a height of 180 px it starts 180 px lower and
     * ends at 0. fillAfter keeps it at the end position, and the padding update is posted for when
     * the slide ends, about 1000 ms after this call.
     */
    private fun animateCheckoutLayout() {
        runnableAnimateCheckoutLayout = Runnable {
            binding.actionsLayout.visible()
            // The height is read when the runnable runs, not when it is posted, so it reflects the
            // measured layout.
            val animH = binding.actionsLayout.height
            TranslateAnimation(0f, 0f, animH.toFloat(), 0f).apply {
                duration = animationDelay
                fillAfter = true
                binding.actionsLayout.startAnimation(this)
            }
            updateRecyclerViewPadding()
        }
        runnableAnimateCheckoutLayout?.run { handler.postDelayed(this, animationDelay) }
    }

    private fun updateRecyclerViewPadding() {
        runnableUpdateRecyclerViewPadding = Runnable {
            // Bottom padding equal to the actions layout's height keeps the last rows reachable
            // above that layout.
            binding.recyclerView.setPadding(0, 0, 0, binding.actionsLayout.height)
        }
        runnableUpdateRecyclerViewPadding?.run { handler.postDelayed(this, animationDelay) }
    }

    private fun setupView() {

        binding.recyclerView.adapter = adapter

        // The accent is applied only when the configuration has one that converts to a color;
        // otherwise the layout's defaults stay.
        BelvirexConfiguration.merchantThemeAccent?.asColor?.let { themeColor ->
            binding.emptyCartTitle.setTextColor(themeColor)
            binding.continueButton.updateRippleTint(themeColor)
            binding.checkoutButton.updateRippleTint(themeColor)
        }

        // Google Pay availability is checked once, when the view is set up, not again while the
        // screen is shown.
        if (GooglePayCheckoutRepository.isGooglePayEnabled()) {
            binding.googlePay.visible()
        } else {
            binding.googlePay.gone()
        }

        // Setup Discounts/ Gift Cards buttons
        setupDiscountButtons()
    }

    private fun setupDiscountButtons() {
        // Validate if we need to support discounts, we hide the discounts button if discounts are disabled
        val themeOptions = BelvirexConfiguration.themeOptions
        // Compared with true because the theme options may be null, and null options hide the
        // discount card.
        if (themeOptions?.areDiscountsEnabled() == true) {
            binding.discountCode.setText(BaseR.string.cart_apply_discount)
            binding.discountCode.setSafeOnClickListener {
                viewModel.onDiscountCodeClicked()
            }
            binding.discountCard.visible()
        } else {
            binding.discountCard.gone()
        }

        // Validate if we need to support Gift Cards, we hide the gift cards button if disabled
        if (themeOptions?.giftCardsEnabled == true) {
            binding.giftCardCode.setText(BaseR.string.cart_apply_gift_card)
            binding.giftCardCode.setSafeOnClickListener {
                // A new GiftCardDialogAction is built on every tap and invoked as a function with
                // this fragment and the current options.
                GiftCardDialogAction(this, themeOptions)()
            }
            binding.giftCard.visible()
        } else {
            binding.giftCard.gone()
        }
    }

    private fun registerClickListeners() {
        binding.checkoutButton.setSafeOnClickListener { viewModel.checkout() }
        binding.continueButton.setSafeOnClickListener { listener?.onCloseCart() }
        binding.googlePay.setSafeOnClickListener {
            (activity as? GooglePayBaseActivity)?.androidPayCheckout()
        }
        binding.shopPay.setSafeOnClickListener {
            viewModel.checkoutWithShopPay()
        }
        binding.addItemsFromFavLayout.setSafeOnClickListener {
            startActivityWithSceneTransitionAnimation(AddressableActivities.ADD_FAVORITE_TO_CART_ACTIVITY)
        }
    }

    /**
     * Each pair links a LiveData to its handler. The two nullable variants are used for the
     * discount and gift card messages, where null means nothing is applied, and throttling is
     * handled by a separate CartThrottledObserver that holds the view model.
     */
    private fun registerObservers() {
        // General Observers.
        setupObserver(viewModel.productsLiveData to ::onProductsChange)
        setupObserver(viewModel.finalSubtotalLiveData to ::finalSubtotalObserver)
        setupObserver(viewModel.itemsCountLiveData to ::onItemCountChange)
        setupObserver(viewModel.loadingLiveData to ::progressObserver)
        setupNullableObserver(viewModel.discountMessageLiveData to ::discountMessageObserver)
        setupNullableObserver(viewModel.giftCardMessageLiveData to ::giftCardMessageObserver)
        setupObserver(viewModel.subtotalLiveData to ::subtotalObserver)
        setupObserver(viewModel.discountErrorLiveData to ::discountErrorObserver)
        setupObserver(viewModel.freeGiftRemovedMessageLiveData to ::freeGiftRemovedMessageObserver)
        setupObserver(viewModel.giftCardErrorLiveData to ::giftCardErrorObserver)
        setupObserver(viewModel.showQueueDialogInfoLiveData to ::showQueueDialogInfoObserver)
        setupObserver(viewModel.hasDiscountLiveData to ::hasDiscountObserver)
        setupObserver(viewModel.showQuickUpdateLiveEvent to ::showQuickUpdate)
        setupObserver(viewModel.checkoutCreationErrorLiveData to ::checkoutCreationErrorObserver)
        setupObserver(
            viewModel.isCheckoutBeingThrottledLiveData to CartThrottledObserver(viewModel)
        )
        setupObserver(viewModel.showFavoriteSwipeButtonLiveEvent to ::showFavoriteSwipeButtonObserver)
        setupObserver(viewModel.showAddItemsFromFavLiveEvent to ::showAddItemsFromFavObserver)
        setupObserver(viewModel.favItemsQuantityLiveEvent to ::favItemsQuantityObserver)
        setupObserver(viewModel.refreshProductAtIndexLiveEvent to ::refreshProductAtIndexObserver)
        setupObserver(viewModel.showDiscountCodeDialogLiveEvent to ::showDiscountCodeDialogObserver)
        setupObserver(viewModel.checkoutUpdateErrorLiveData to ::checkoutUpdateErrorObserver)
        setupObserver(viewModel.checkoutLoadingStateLiveData to ::checkoutLoadingStateObserver)
        setupObserver(viewModel.showGiftWithPurchaseBannerLiveData to ::showGiftWithPurchaseBannerObserver)
        setupObserver(viewModel.showGiftWithPurchaseDialogLiveData to ::showGiftWithPurchaseDialogObserver)
        setupObserver(viewModel.showShopPayButtonLiveData to ::showShopPayButtonObserver)
        setupObserver(viewModel.showWishlistAddSelectorDialogLiveData to ::showWishlistAddSelectorDialogObserver)
        setupObserver(viewModel.showWishlistRemoveSelectorDialogLiveData to ::showWishlistRemoveSelectorDialogObserver)
    }

    private fun discountErrorObserver(error: String) {
        // Error dialogs are shown only while the fragment has an activity; an error emitted while
        // detached is not shown.
        activity?.let { activity ->
            DialogHelper.showAlertDialog(
                activity,
                getString(BaseR.string.cart_error_title_discount),
                error
            )
        }
    }

    /**
     * The error arrives as a string resource id and is resolved here.
     */
    private fun checkoutCreationErrorObserver(error: Int) {
        activity?.let { activity ->
            DialogHelper.showAlertDialog(
                activity,
                null,
                getString(error)
            )
        }
    }

    private fun freeGiftRemovedMessageObserver(error: String) {
        activity?.let { activity ->
            DialogHelper.showAlertDialog(
                activity,
                null,
                error
            )
        }
    }

    private fun giftCardErrorObserver(error: String) {
        activity?.let { activity ->
            DialogHelper.showAlertDialog(
                activity,
                getString(BaseR.string.cart_error_title_gift_card),
                error
            )
        }
    }

    private fun showQueueDialogInfoObserver(data: Pair<Boolean, List<String>>) {
        // A new queue dialog is built only when data.first is true and no queue dialog is showing;
        // data.second is passed as the dialog's lines, and its cancel action stops throttling and
        // closes the dialog. Every other case dismisses the stored dialog, if there is one.
        if (data.first && checkoutQueueDialog?.isShowing.orFalse().not()) {
            activity?.let { activity ->
                checkoutQueueDialog = DialogHelper.getCheckoutQueueDialog(
                    activity,
                    data.second
                ) {
                    viewModel.cancelThrottle()
                    checkoutQueueDialog?.dismiss()
                }.show()
            }
        } else {
            checkoutQueueDialog?.dismiss()
        }
    }

    private fun discountMessageObserver(code: String?) {
        binding.discountCode.apply {
            // Null or blank code puts back the default prompt and color; any other code is shown
            // in green inside the "applied" string. The color is set as a side effect before the
            // text is assigned.
            text = if (code.isNullOrBlank()) {
                setTextResourceColor(BaseR.color.discount_text_color)
                getString(BaseR.string.cart_apply_discount)
            } else {
                setTextResourceColor(BaseR.color.cart_discount_color_green)
                getString(BaseR.string.cart_applied_discount_code, code)
            }
        }
    }

    private fun giftCardMessageObserver(giftCardLastCharacters: String?) {
        binding.giftCardCode.apply {
            // Only null restores the prompt here, so any non-null suffix, even an empty one, is
            // shown as applied.
            text = if (giftCardLastCharacters != null) {
                setTextResourceColor(BaseR.color.cart_discount_color_green)
                getString(BaseR.string.cart_applied_gift_card, giftCardLastCharacters)
            } else {
                setTextResourceColor(BaseR.color.discount_text_color)
                getString(BaseR.string.cart_apply_gift_card)
            }
        }
    }

    private fun progressObserver(showProgress: Boolean) {
        // The checkout button stays disabled while progress is shown, so checkout cannot start
        // again during a pending operation.
        if (showProgress) {
            binding.progressIndicator.visible()
            binding.checkoutButton.isEnabled = false
        } else {
            binding.progressIndicator.gone()
            binding.checkoutButton.isEnabled = true
        }
    }

    private fun hasDiscountObserver(hasDiscount: Boolean?) {
        if (hasDiscount == true) {
            // Assigning paintFlags replaces the whole flag set rather than adding to it, and 0
            // clears every flag. A discount strikes out the original subtotal and shows the final
            // one below it.
            binding.subtotal.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.finalSubtotal.visible()

        } else {
            binding.subtotal.paintFlags = 0
            binding.finalSubtotal.gone()
        }
    }

    private fun finalSubtotalObserver(finalSubtotal: String) {
        binding.finalSubtotal.text = finalSubtotal
    }

    private fun subtotalObserver(subtotal: BigDecimal) {
        // The cart's own currency comes first, and the user's selected currency is used when the
        // cart has none.
        val currency = CartRepository.currency() ?: MultiCurrencyRepository.getCurrentSelectedCurrency()
        val formattedSubtotal = MultiCurrencyRepository.formatCurrency(subtotal, currency)

        // When formatting gives null or blank, the subtotal view is hidden instead of showing
        // empty text.
        if (formattedSubtotal.isNullOrBlank()) {
            binding.subtotal.gone()
        } else {
            binding.subtotal.text = formattedSubtotal
            binding.subtotal.visible()
        }
    }

    private fun checkoutUpdateErrorObserver(exception: UserException?) {
        // A null exception is ignored. A message resource, when present, takes precedence over the
        // raw message.
        exception ?: return

        val message = exception.messageRes?.let { getString(it) } ?: exception.message

        activity?.let { activity ->
            DialogHelper.showAlertDialog(
                activity,
                getString(BaseR.string.cart_update_error_title),
                message
            )
        }
    }

    private fun checkoutLoadingStateObserver(state: CheckoutLoadingState?) {
        // Loading turns progress on, while Complete and Failed turn it off. Any other state, null
        // included, leaves the progress indicator and checkout button as they are.
        when (state) {
            is CheckoutLoadingState.Loading -> {
                progressObserver(true)
            }
            is CheckoutLoadingState.Complete,
            is CheckoutLoadingState.Failed,
            -> {
                progressObserver(false)
            }
            else -> {
                // no-op
            }
        }
    }

    private fun showQuickUpdate(item: CartItem) {
        // The dialog is hosted by the child fragment manager, so it belongs to this fragment.
        QuickUpdateCartItemDialogFragment.newInstance(item).also { it.show(childFragmentManager, it.tag) }
    }

    private fun onProductsChange(products: List<CartItem>) {
        adapter?.products = products

        // An empty list shows only the placeholder; any item hides it and shows the discount, list
        // and checkout sections together.
        binding.placeholder.setIsVisible(products.isEmpty())
        binding.discountLayout.setIsVisible(products.isNotEmpty())
        binding.recyclerView.setIsVisible(products.isNotEmpty())
        binding.checkoutLayout.setIsVisible(products.isNotEmpty())
    }

    private fun onItemCountChange(itemCount: Int) {
        // The count picks the plural form and also fills the format argument, so 1 gives the
        // singular form and 3 the plural form.
        binding.itemsCount.text = resources.getQuantityString(
            BaseR.plurals.common_plurals_items_count,
            itemCount,
            itemCount
        )
    }

    // Items Click Listener.
    override fun onProductVariantClicked(product: Storefront.Product, variantId: String?) {
        // Row callbacks from the adapter are only forwarded; all cart logic lives in the view
        // model.
        viewModel.onProductVariantClicked(product, variantId)
    }

    override fun increaseItemCount(cartItem: CartItem) {
        viewModel.increaseItemCount(cartItem)
    }

    override fun decreaseItemCount(cartItem: CartItem) {
        viewModel.decreaseItemCount(cartItem)
    }

    private fun dismissDialogKeyboard() {
        inputDialogBinding?.apply {
            // The keyboard is hidden only when the dialog's input field has focus.
            if (input.hasFocus()) {
                input.hideKeyboard()
            }
        }
    }


    private fun showFavoriteSwipeButtonObserver(showSwipeButton: Boolean) {
        // The previous helper is detached before a new one is built over the same list, with
        // buttons 67 dp wide.
        swipeHelper?.detach()
        swipeHelper = object : SwipeHelper(
            this.requireActivity(),
            binding.recyclerView,
            DimensionHelper.convertDpToPixel(67f, requireContext())
        ) {
            // When showSwipeButton is false, no row gets a button; otherwise each row's button
            // reports its position to the view model.
            override fun instantiateUnderlayButton(position: Int): List<UnderlayButton> =
                if (showSwipeButton) {
                    listOf(UnderlayButton { viewModel.onFavoriteItemClicked(position) })
                } else {
                    emptyList()
                }
        }
    }

    private fun showAddItemsFromFavObserver(showAddItemFromFav: Boolean) {
        binding.addItemsFromFavLayout.setVisible(showAddItemFromFav)
    }

    private fun favItemsQuantityObserver(favItemsQuantity: Int) {
        binding.favoritesNumberTextView.text = resources.getQuantityString(
            BaseR.plurals.common_plurals_items_count,
            favItemsQuantity,
            favItemsQuantity
        )

    }

    private fun refreshProductAtIndexObserver(index: Int) {
        // Only the changed row is rebound, not the whole list.
        adapter?.notifyItemChanged(index)
    }

    private fun showDiscountCodeDialogObserver(code: String) {
        val themeOptions = BelvirexConfiguration.themeOptions
        val inputTextColor = themeOptions?.discountBackground
        // message may be null, so let together with isNullOrBlank falls back to the default prompt
        // for both null and blank.
        val inputHint = themeOptions?.discountMessage.let { message ->
            if (message.isNullOrBlank()) getString(BaseR.string.cart_enter_discount_code) else message
        }

        // The returned binding is stored so onPause can hide the keyboard. The dialog is prefilled
        // with the emitted code, and the first value of its result is sent to applyDiscount.
        activity?.let { activity ->
            inputDialogBinding = DialogHelper.inputDialog(
                activity,
                title = inputHint,
                buttonText = getString(BaseR.string.common_apply),
                hintTextColor = inputTextColor,
                editBackgroundResource = R.drawable.background_discounts,
                titleFilter = getString(BaseR.string.common_discount_title),
                input = code
            ) {
                viewModel.applyDiscount(it.first)
            }
        }
    }

    private fun showGiftWithPurchaseBannerObserver(imageUrl: String) {
        // An empty URL hides the banner, but the click listener and the image load are still set
        // up.
        binding.giftWithPurchaseBanner.setIsVisible(imageUrl.isNotEmpty())
        binding.giftWithPurchaseBanner.setSafeOnClickListener {
            viewModel.onGiftWithPurchaseBannerClicked()
        }
        binding.giftWithPurchaseBanner.setUrlWithOwner(
            owner = Glide.with(this),
            url = imageUrl,
        )
    }

    private fun showGiftWithPurchaseDialogObserver(show: Boolean) {
        // Every emission opens a new dialog in the child fragment manager.
        GiftWithPurchaseDialog().also {
            it.show(childFragmentManager, it.tag)
        }
    }

    private fun showShopPayButtonObserver(show: Boolean) {
        // Shop Pay visibility follows the view model directly, unlike Google Pay, which is decided
        // once in setupView.
        binding.shopPay.setVisible(isVisible = show)
    }

    private fun showWishlistAddSelectorDialogObserver(parameter: AddToWishlistParameter) {
        // These wishlist dialogs use the parent fragment manager. When they complete, favorites
        // are reloaded and a success snackbar is shown on the activity.
        WishlistNavigator.openAddToWishlistDialog(parentFragmentManager, parameter) {
            viewModel.updateFavorites()
            requireActivity().showSuccessSnackbar(BaseR.string.wishlist_added_to_favorites)
        }
    }

    private fun showWishlistRemoveSelectorDialogObserver(parameter: RemoveFromWishlistParameter) {
        // Mirrors the add flow with the remove dialog and its own success message.
        WishlistNavigator.openRemoveFromWishlistDialog(parentFragmentManager, parameter) {
            viewModel.updateFavorites()
            requireActivity().showSuccessSnackbar(BaseR.string.wishlist_unfavorite_success)
        }
    }
}
