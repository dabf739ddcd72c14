/*
 * Holds the shopper's one current checkout and the values derived from it, shared by the cart and
 * the checkout screens through this object's fields. Each call that reaches the data source runs
 * inside track, which posts Loading, then hands the returned checkout to setCheckout; setCheckout
 * works out the discount, gift card and subtotal figures and posts them all before Complete. On
 * failure track posts Failed and rethrows, leaving the previous checkout in place. Cart changes
 * arrive through updateCheckoutItemsIfNeeded (awaited) or updateCheckoutItemsInBackground
 * (debounced). The billing address and credit card stay in memory until completeNativeCheckout
 * uses them, and a completed order clears the cart, which in turn calls clear here.
 */
package co.belvirex.app.utils.repositories.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.models.checkout.ShippingMethod
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery.EstimatedDelivery
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.checkout.recharge.RechargeCheckoutDataSource
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.pokos.OutOfStockError
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.freegift.FreeGiftRepository
import co.belvirex.app.utils.repositories.giftcard.GiftCardRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.orderTracking.OrderTrackingRepository
import co.belvirex.app.utils.sealeds.CheckoutLoadingState
import co.belvirex.app.utils.sealeds.CheckoutUpdateException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.helpers.AndroidUriProvider
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The shopper's current checkout, kept in step with the cart: created from the cart's lines on
 * [checkout] (through Recharge when the cart holds subscriptions, else Shopify), then updated by
 * the checkout screens. Every change publishes the checkout's state to the LiveData members.
 */
object CheckoutRepository : CheckoutRepositoryInterface {

    /**
     * Key of the custom attribute that updateCheckoutNoteWithEDD writes as "method name: date".
     */
    private const val EDD_ATTRIBUTE_KEY = "Estimated Delivery"

    /**
     * Only setCheckout assigns this, so the derived totals and the LiveData members always
     * describe the same checkout.
     */
    override var checkout: Checkout? = null
        private set

    /**
     * The data source that made the current checkout; checkout() compares it with the one the cart
     * now needs to choose between reusing the checkout and creating a new one.
     */
    override var checkoutDataSource: CheckoutDataSourceInterface = CheckoutDataSource
    /**
     * Worked out again from the cart's lines on each checkout() call.
     */
    override var hasSubscriptionProducts = false
    /**
     * Never sent until completeNativeCheckout, which fails with the credit card message while this
     * is null.
     */
    override var creditCard: CreditCard? = null
    /**
     * Replaced by setCheckout with the checkout's discounts, whether or not they apply.
     */
    override var appliedDiscounts: List<Discount> = emptyList()
    override var totalDiscountCodeDiscount: BigDecimal = BigDecimal.ZERO
    override var totalGiftCard: BigDecimal = BigDecimal.ZERO
    override var finalSubtotal: Double? = null
    /**
     * The next updateCheckoutItems call that has an id only resets this flag and sends nothing; a
     * call without an id leaves the flag set.
     */
    override var ignoreNextCheckoutUpdate = false

    /** The cart lines a pending background update will send (see [updateCheckoutItemsInBackground]). */
    internal var pendingCheckoutItemsUpdate: List<CartItem?>? = null
    /**
     * The delayed job of updateCheckoutItemsInBackground; each new call and clear cancel it.
     */
    private var backgroundUpdate: Job? = null
    /**
     * The running creation from checkout(), kept so that cancelCheckoutCreation can cancel it.
     */
    private var creation: Deferred<Checkout>? = null
    /**
     * Null means billing follows shipping: isBillingEqualsShipping treats null as equal, and
     * completeNativeCheckout falls back to the shipping address.
     */
    private var billingAddress: CheckoutAddress? = null

    override val thanksMessage: String get() = checkoutDataSource.thanksMessage.orEmpty()
    override val supportsFreeGift: Boolean get() = checkoutDataSource.supportsFreeGift
    /**
     * With discount codes A (applicable), B (not) and C (applicable) this gives "A, C"; with none
     * applicable it gives null, not an empty string.
     */
    override val appliedDiscountsAsString: String?
        get() = appliedDiscounts.filter { it.applicable }.joinToString(", ") { it.code }.takeIf { it.isNotEmpty() }
    override val isBillingEqualsShipping: Boolean
        get() = billingAddress == null || billingAddress == checkout?.shippingAddress

    /** Prices are asked for in this country (the @inContext directive) once an address is set. */
    val checkoutShippingCountryCode: String?
        get() = checkout?.shippingAddress?.countryCode

    /**
     * Posted with postValue, so any thread may set them; observers receive only the latest value.
     */
    override val discountMessageLiveData = MutableLiveData<String>()
    override val giftCardMessageLiveData = MutableLiveData<String>()
    override val billingAddressLiveData = MutableLiveData<CheckoutAddress>()
    override val shippingAddressLiveData = MutableLiveData<CheckoutAddress>()
    override val selectedShippingRateLiveData = MutableLiveData<ShippingRate>()
    override val creditCardLiveData = MutableLiveData<CreditCard?>()
    override val hasDiscountLiveData = MutableLiveData<Boolean>()
    override val shippingRatesLiveData = MutableLiveData<List<ShippingRate>?>()
    /**
     * Carries the id of the completed checkout, or null.
     */
    override val checkoutCompletedLiveEvent = SingleLiveEvent<String?>()
    override val checkoutLoadingLiveData = MutableLiveData<CheckoutLoadingState?>()
    override val checkoutURLLiveData = MutableLiveData<String>()
    override val showSecurePaymentChallengeLiveData = MutableLiveData<String>()
    override val totalLiveData = MutableLiveData<BigDecimal>()
    override val finalSubtotalCurrencyLiveData = MutableLiveData<String>()
    override val checkoutUpdateErrorLiveEvent = SingleLiveEvent<UserException?>()
    /**
     * Read from the Shopify data source itself, not from checkoutDataSource, so it reports that
     * source's throttling even while Recharge is in use.
     */
    override val isCheckoutBeingThrottledLiveData: LiveData<Boolean> = CheckoutDataSource.isCheckoutBeingThrottledLiveData

    // region creation

    /**
     * The checkout for the cart as it is now: the current one with its lines brought up to date,
     * or a new one when there is none or the cart moved between one-time and subscription items.
     */
    override suspend fun checkout(coroutineScope: CoroutineScope): Checkout {
        // The lines are read once; the new or updated checkout is built from this snapshot.
        val items = CartRepository.products
        hasSubscriptionProducts = items.any { it.isSubscription }
        val dataSource = if (hasSubscriptionProducts) RechargeCheckoutDataSource else CheckoutDataSource
        // Reuse needs both a checkout and the same data source. If the cart gains a subscription
        // line, dataSource becomes Recharge, differs from the Shopify source, and a new checkout
        // replaces the old one.
        checkout?.takeIf { dataSource == checkoutDataSource }?.let {
            updateCheckoutItemsIfNeeded(items)
            // updateCheckoutItemsIfNeeded may replace the checkout through track, so the field is
            // read again; the earlier value is used only if it has become null.
            return checkout ?: it
        }
        // Switched before creation so that createCheckout calls the new source.
        checkoutDataSource = dataSource
        // Runs as a Deferred in the caller's scope and is stored so it can be cancelled; awaiting
        // a cancelled Deferred throws CancellationException.
        return coroutineScope.async { createCheckout(items) }.also { creation = it }.await()
    }

    /** A new checkout of [cartItems] (null: the cart's lines), which becomes the current one. */
    suspend fun createCheckout(cartItems: List<CartItem>?): Checkout = track {
        // The current checkout's email carries over to a recreated one; a locale with no country
        // sends null.
        checkoutDataSource.createCheckout(
            cartItems ?: CartRepository.products,
            checkout?.email,
            MultiCurrencyRepository.getCurrentCurrencyLocale().country.takeIf { it.isNotEmpty() }
        )
    }

    /**
     * Also stops the data source's create-queue polling, then posts Complete with the existing
     * checkout so screens do not stay in Loading.
     */
    override fun cancelCheckoutCreation() {
        creation?.cancel()
        checkoutDataSource.cancelQueuePollCreateCheckout()
        checkoutLoadingLiveData.postValue(CheckoutLoadingState.Complete(checkout))
    }

    // endregion

    // region updates

    override suspend fun fetchCheckout(id: String?): Checkout = track {
        // A null id and a null answer both end in the generic error.
        checkoutDataSource.fetchCheckout(id ?: throw UserException(messageRes = R.string.common_something_went_wrong))
            ?: throw UserException(messageRes = R.string.common_something_went_wrong)
    }

    override suspend fun fetchCheckout(): Checkout = fetchCheckout(checkout?.id)

    /** Prices follow the shipping country, so a cart priced in another currency is loaded again. */
    override suspend fun updateShippingAddress(address: CheckoutAddress?): Checkout {
        // A null address is sent as an empty CheckoutAddress.
        val updated = track { checkoutDataSource.updateCheckout(currentId(), address ?: CheckoutAddress()) ?: throwNoCheckout() }
        // For example, cart lines priced in USD and a returned checkout in EUR make the cart
        // reload its lines from the shop.
        if (CartRepository.cartCurrencyDoesNotMatch(updated.currencyCode)) CartRepository.initCart()
        return updated
    }

    /**
     * A null email makes no call and returns null.
     */
    override suspend fun updateEmail(email: String?): Checkout? =
        email?.let { track { checkoutDataSource.updateCheckout(currentId(), it) ?: throwNoCheckout() } }

    /**
     * Billing is set to the shipping address as the shop returned it, not as it was passed in.
     */
    override suspend fun updateShippingAndBillingAddress(address: CheckoutAddress?): Checkout =
        updateShippingAddress(address).also { updateBillingAddress(it.shippingCheckoutAddress) }

    override suspend fun updateShippingRate(shippingRate: ShippingRate?): Checkout {
        // A null rate fails here, before any call to the shop.
        val rate = shippingRate ?: throw UserException(messageRes = R.string.checkout_shipping_method_error)
        // Posts the returned shipping line even when it is null, unlike setCheckout, which posts
        // only a present one.
        return track { checkoutDataSource.updateCheckout(checkout ?: throwNoCheckout(), rate) }
            .also { selectedShippingRateLiveData.postValue(it.shippingLine) }
    }

    /**
     * Kept locally and published; the shop sees it only at native completion.
     */
    override fun updateBillingAddress(address: CheckoutAddress) {
        billingAddress = address
        billingAddressLiveData.postValue(address)
    }

    override fun updateCreditCard(card: CreditCard?) {
        creditCard = card
        creditCardLiveData.postValue(card)
    }

    override suspend fun updateCheckoutNote(note: String?): Checkout =
        track { checkoutDataSource.updateCheckoutNote(currentId(), note.orEmpty()) ?: throwNoCheckout() }

    /** Writes the delivery estimate of the chosen shipping method onto the order as an attribute. */
    override suspend fun updateCheckoutNoteWithEDD(shippingMethod: ShippingMethod?) {
        // Returns without a call when there is no method, no checkout or the date is blank.
        val date = shippingMethod?.getEnglishFormattedEstimatedDeliveryDate()?.takeIf { it.isNotBlank() } ?: return
        val current = checkout ?: return
        val note = listOf(mapOf("key" to EDD_ATTRIBUTE_KEY, "value" to "${shippingMethod.name}: $date"))
        // If the source returns null, the current checkout is set again, so loading still ends in
        // Complete.
        track { checkoutDataSource.updateCheckoutCustomAttributesWithEDD(current.id, note, current) ?: current }
    }

    // endregion

    // region line items

    /** Sends the lines after a short pause, so several cart changes in a row make one update. */
    override fun updateCheckoutItemsInBackground(cartItems: List<CartItem?>, coroutineDispatcher: CoroutineDispatcher) {
        // Recorded even without a checkout. The job reads this field after its delay, so three
        // cart changes within 500 ms cancel two jobs and send one update holding the last lines.
        pendingCheckoutItemsUpdate = cartItems
        backgroundUpdate?.cancel()
        // The cancel above still stops an older job when there is no checkout.
        if (checkout == null) return
        // Failures go to CheckoutRepositoryUpdateExceptionHandler, not to whoever changed the
        // cart.
        backgroundUpdate = CoroutineScope(coroutineDispatcher).launch(CheckoutRepositoryUpdateExceptionHandler(CoroutineExceptionHandler)) {
            delay(500)
            // Uses the id of the checkout current when the delay ends.
            updateCheckoutItems(checkout?.id, pendingCheckoutItemsUpdate)
        }
    }

    /**
     * Replaces the checkout's lines. When the shop refuses some (stock, a discount no longer
     * valid), the checkout it sent back is kept and its message is thrown.
     */
    override suspend fun updateCheckoutItems(checkoutId: String?, cartItems: List<CartItem?>?) {
        // Without an id nothing happens, and ignoreNextCheckoutUpdate stays as it was.
        val id = checkoutId ?: return
        val items = cartItems.orEmpty().filterNotNull()
        if (ignoreNextCheckoutUpdate) {
            ignoreNextCheckoutUpdate = false
            return
        }
        try {
            track { checkoutDataSource.updateCheckoutLineItems(id, items) }
        } catch (e: CheckoutUpdateException) {
            // Keeps the checkout the shop last returned, so screens show the lines it accepted,
            // then throws the underlying first exception rather than the wrapper.
            setCheckout(e.lastCheckoutResponse)
            throw e.firstException
        }
    }

    /** Only when a checkout exists and its lines differ from [cartItems]. */
    override suspend fun updateCheckoutItemsIfNeeded(cartItems: List<CartItem?>?) {
        val current = checkout ?: return
        val items = cartItems.orEmpty().filterNotNull()
        // Compared as ordered (variant id, quantity) pairs. A checkout holding (v1, 2) against a
        // cart holding (v1, 3) triggers an update, and the same lines in a different order do too.
        val lines = current.products.orEmpty().map { it.variantId to it.quantity }
        val wanted = items.map { rawVariantId(it) to it.count }
        if (lines != wanted) updateCheckoutItems(current.id, items)
    }

    /**
     * The raw id, so it matches the form of the checkout lines' variantId.
     */
    private fun rawVariantId(item: CartItem) = RawIdHelper.rawId(item.variant)

    // endregion

    // region discounts and gift cards

    /** A blank code removes the discount; the free gift's code also adds the gift to the cart. */
    override suspend fun applyDiscount(discountCode: String?) {
        // A code of only spaces trims to empty and removes the discount.
        val code = discountCode?.trim().orEmpty()
        if (code.isEmpty()) return removeDiscount()
        // checkout() may create the checkout, so a code can be applied before the shopper opens
        // the checkout screens.
        val current = checkout()
        if (FreeGiftRepository.shouldAddFreeGift(code)) {
            track { FreeGiftRepository.addFreeGiftDiscountCode(code, current) }
        } else {
            track { checkoutDataSource.applyDiscount(code, current.id) ?: throwNoCheckout() }
        }
    }

    override suspend fun applyGiftCard(giftCardNumber: String?, giftCardPin: String?, giftCardRepository: GiftCardRepository) {
        // A null or blank number fails before any checkout is created.
        val number = giftCardNumber?.trim().takeUnless { it.isNullOrEmpty() }
            ?: throw UserException(messageRes = R.string.common_error_generic_gift_card)
        val current = checkout()
        track { giftCardRepository.applyGiftCard(current.id, number, giftCardPin, checkoutDataSource) ?: throwNoCheckout() }
    }

    override suspend fun removeDiscount() {
        val current = checkout ?: return
        track { checkoutDataSource.removeDiscountCode(current) ?: throwNoCheckout() }
    }

    // endregion

    // region completion

    /** The page to pay on; Shop Pay opens the checkout on its own payment step. */
    override suspend fun completeWebCheckout(paymentType: PaymentType?, androidUriProvider: AndroidUriProvider): String? {
        // Creates a checkout when none exists; a checkout without a web URL gives null and posts
        // nothing.
        val url = (checkout ?: checkout()).webUrl ?: return null
        // For Shop Pay the URL gains the query parameter payment=shop_pay; other payment types
        // keep it unchanged.
        return (if (paymentType == PaymentType.SHOP_PAY) androidUriProvider.addQueryParams(url, mapOf("payment" to "shop_pay")) else url)
            .also { checkoutURLLiveData.postValue(it) }
    }

    /**
     * No call to the shop; the current checkout is taken as the completed one.
     */
    override fun webCheckoutCompleted() = onCheckoutCompleted(checkout)

    override suspend fun completeNativeCheckout() {
        // The checkout is checked before the card, so a missing checkout shows the generic error
        // first.
        val current = checkout ?: throwNoCheckout()
        val card = creditCard ?: throw UserException(messageRes = R.string.checkout_error_credit_card)
        val billing = billingAddress ?: current.shippingCheckoutAddress
        try {
            val completed = checkoutDataSource.completeCheckoutWithCreditCard(
                current, card, CartRepository.products, billing,
                current.currencyCode ?: MultiCurrencyRepository.getCurrentSelectedCurrency()
            ) { showSecurePaymentChallengeLiveData.postValue(it) }
            // Each challenge value passed to the callback is posted for a screen to present.
            onCheckoutCompleted(completed)
        } catch (e: OutOfStockError) {
            // The cart's counts drop to what the shop has left before rethrowing, so the error is
            // shown over an already updated cart.
            CartRepository.updateOutOfStockQuantities(e.outOfStockItems)
            throw e
        }
    }

    override suspend fun completeFreeCheckout() {
        val current = checkout ?: throwNoCheckout()
        // A null answer still counts the current checkout as completed.
        onCheckoutCompleted(checkoutDataSource.completeFreeCheckout(current, CartRepository.products) ?: current)
    }

    /** The order is placed: the cart is emptied and the checkout forgotten. */
    private fun onCheckoutCompleted(completed: Checkout?) {
        attemptToLogFirstPurchase(completed)
        // Posted before clearing, while the completed id is still known.
        checkoutCompletedLiveEvent.postValue(completed?.id)
        // Forgets the saved local checkout, so the finished order is not offered again as
        // unfinished.
        PreferencesHelper.getInstance().localCheckout = null
        // CartRepository.clear also calls clear here, which drops the checkout, card and billing
        // address.
        CartRepository.clear()
    }

    override fun saveLocalCheckout(paymentType: PaymentType?) {
        // Without a checkout nothing is saved and any earlier local checkout stays.
        checkout?.let { PreferencesHelper.getInstance().localCheckout = LocalCheckout(it.id, paymentType) }
    }

    /** Marks that the shopper has bought once. */
    override fun attemptToLogFirstPurchase(checkout: Checkout?) {
        val preferences = PreferencesHelper.getInstance()
        // Set once and never reset here.
        if (checkout != null && !preferences.hasMadeFirstPurchase) preferences.hasMadeFirstPurchase = true
    }

    // endregion

    // region shipping

    /** The shipping methods of the checkout's rates, each with its delivery estimate. */
    override suspend fun getEstimatedDeliveryDates(): List<ShippingMethod>? {
        val current = checkout ?: return null
        val estimates = estimates(current)
        // Estimates are keyed by rate title; a rate with no estimate gets a null date.
        return current.shippingRates.mapNotNull { mapShippingRateToShippingMethod(it, estimates[it.title]?.estimatedDeliveryDate) }
    }

    override suspend fun getEstimatedDeliveryForShippingRate(shippingRate: ShippingRate?): EstimatedDelivery {
        val current = checkout
        val estimate = if (current != null && OrderTrackingRepository.isEnabled()) {
            // Failures of the estimate call are swallowed, falling back to an estimate that holds
            // only the rate's title.
            runCatching { estimates(current)[shippingRate?.title] }.getOrNull()
        } else null
        return estimate ?: EstimatedDelivery(shippingRate?.title.orEmpty())
    }

    private suspend fun estimates(checkout: Checkout): Map<String, EstimatedDelivery> {
        // Without a shipping address no estimates are requested.
        val address = checkout.shippingAddress ?: return emptyMap()
        return OrderTrackingRepository.getEstimatedDelivery(address, checkout.shippingRates.mapNotNull { it.title })
    }

    /**
     * The method is marked as selected when its rate equals the checkout's shipping line.
     */
    override fun mapShippingRateToShippingMethod(shippingRate: ShippingRate?, estimatedDelivery: String?): ShippingMethod? =
        shippingRate?.let { ShippingMethod(it.title.orEmpty(), estimatedDelivery, it, it == checkout?.shippingLine) }

    /** Valid when the shop ships to [countryCode] (or the shop lists no countries). */
    override fun validateShippingCountry(countryCode: String?): ShippingFieldValidation? {
        // A null or blank code gives no verdict (null), not Valid.
        val code = countryCode?.takeIf { it.isNotBlank() } ?: return null
        val shipsTo = BelvirexConfiguration.shop?.shipsToCountries.orEmpty()
        // Compared ignoring case, so "us" matches "US".
        return if (shipsTo.isEmpty() || shipsTo.any { it.equals(code, true) }) ShippingFieldValidation.Valid
        else ShippingFieldValidation.Invalid.StoreDoesNotShipToCountry(R.string.checkout_error_store_does_not_ship_to_country)
    }

    // endregion

    override fun clear() {
        // Cancelled first, so a pending job cannot send lines after the checkout is gone.
        backgroundUpdate?.cancel()
        billingAddress = null
        billingAddressLiveData.postValue(null)
        updateCreditCard(null)
        // Zeroes the derived totals and posts the empty state, ending in Complete(null).
        setCheckout(null)
    }

    // region state

    /** Runs a change of the checkout, publishing loading, then the result or the failure. */
    private suspend fun track(change: suspend () -> Checkout): Checkout {
        // Complete is posted by setCheckout on success.
        checkoutLoadingLiveData.postValue(CheckoutLoadingState.Loading)
        return try {
            change().also { setCheckout(it) }
        } catch (e: Exception) {
            // The current checkout and derived values stay as they were.
            checkoutLoadingLiveData.postValue(CheckoutLoadingState.Failed(e))
            throw e
        }
    }

    private fun setCheckout(value: Checkout?) {
        checkout = value
        appliedDiscounts = value?.discounts.orEmpty()
        // Without a line-items subtotal the subtotal is used, which makes the discount zero.
        val lineItemsSubtotal = value?.lineItemsSubtotal?.amountAsDecimal ?: value?.subtotal?.amountAsDecimal
        val subtotal = value?.subtotal?.amountAsDecimal
        // Line items at 100.00 and a subtotal of 90.00 give a discount of 10.00, so hasDiscount
        // becomes true.
        totalDiscountCodeDiscount = if (lineItemsSubtotal != null && subtotal != null) lineItemsSubtotal - subtotal else BigDecimal.ZERO
        totalGiftCard = value?.giftCardsAmountUsed ?: BigDecimal.ZERO
        finalSubtotal = subtotal?.toDouble()
        CartRepository.discountSubtotal = subtotal ?: CartRepository.subtotal
        val hasDiscount = totalDiscountCodeDiscount.signum() > 0
        hasDiscountLiveData.postValue(hasDiscount)
        discountMessageLiveData.postValue(value?.firstDiscountCodeIfApplicable)
        // The last of the gift cards' last characters.
        giftCardMessageLiveData.postValue(value?.giftCardsLastCharacters?.lastOrNull())
        // The formatted subtotal in the checkout's currency, or an empty string without a
        // subtotal.
        finalSubtotalCurrencyLiveData.postValue(subtotal?.let {
            MultiCurrencyRepository.formatCurrency(it, value.currencyCode ?: MultiCurrencyRepository.getCurrentSelectedCurrency())
        }.orEmpty())
        totalLiveData.postValue(value?.paymentDueV2?.amountAsDecimal) // what is due: the total less gift cards
        // An empty list of rates is posted as null.
        shippingRatesLiveData.postValue(value?.shippingRates?.takeIf { it.isNotEmpty() })
        shippingAddressLiveData.postValue(value?.shippingAddress)
        // Posted only when a line exists, so clearing keeps the last selected rate posted.
        value?.shippingLine?.let { selectedShippingRateLiveData.postValue(it) }
        // Posted last, after every other value has been set.
        checkoutLoadingLiveData.postValue(CheckoutLoadingState.Complete(value))
    }

    private fun currentId(): String = checkout?.id ?: throwNoCheckout()

    private fun throwNoCheckout(): Nothing = throw UserException(messageRes = R.string.common_something_went_wrong)

    // endregion
}
