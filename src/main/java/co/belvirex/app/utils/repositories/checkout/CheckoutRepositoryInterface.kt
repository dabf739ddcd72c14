/*
 * Declares the contract for the checkout repository: observable checkout state exposed as LiveData
 * and SingleLiveEvent, plus suspend operations that create, update and complete a Checkout.
 * Callers read state through the LiveData members and change it through the suspend update
 * methods. Each of those returns the resulting Checkout, except the discount, gift card and
 * completion calls. Web, native and free checkouts each have their own completion call, and clear
 * resets the repository for the next checkout.
 */
package co.belvirex.app.utils.repositories.checkout

import androidx.lifecycle.LiveData
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.ShippingMethod
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery.EstimatedDelivery
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSourceInterface
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.helpers.RealAndroidUri
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.giftcard.GiftCardRepository
import co.belvirex.app.utils.sealeds.CheckoutLoadingState
import co.belvirex.utilities.helpers.AndroidUriProvider
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

interface CheckoutRepositoryInterface {
    val thanksMessage: String
    val discountMessageLiveData: LiveData<String>
    val giftCardMessageLiveData: LiveData<String>
    val billingAddressLiveData: LiveData<CheckoutAddress>
    val shippingAddressLiveData: LiveData<CheckoutAddress>
    val selectedShippingRateLiveData: LiveData<ShippingRate>
    val creditCardLiveData: LiveData<CreditCard?>
    val checkout: Checkout?
    val hasDiscountLiveData: LiveData<Boolean>
    val shippingRatesLiveData: LiveData<List<ShippingRate>?>
    val checkoutCompletedLiveEvent: SingleLiveEvent<String?>
    val checkoutLoadingLiveData: LiveData<CheckoutLoadingState?>
    val checkoutURLLiveData: LiveData<String>
    val showSecurePaymentChallengeLiveData: LiveData<String>
    val totalLiveData: LiveData<BigDecimal>
    val finalSubtotalCurrencyLiveData: LiveData<String>
    val checkoutUpdateErrorLiveEvent: SingleLiveEvent<UserException?>
    val isCheckoutBeingThrottledLiveData: LiveData<Boolean>
    var creditCard: CreditCard?
    var hasSubscriptionProducts: Boolean
    var checkoutDataSource: CheckoutDataSourceInterface
    var appliedDiscounts: List<Discount>
    val appliedDiscountsAsString: String?
    var totalDiscountCodeDiscount: BigDecimal
    var totalGiftCard: BigDecimal
    var finalSubtotal: Double?
    var ignoreNextCheckoutUpdate: Boolean
    val supportsFreeGift: Boolean
    val isBillingEqualsShipping: Boolean
    /**
     * The default scope is built again on every call that omits it: a new Job on the main
     * dispatcher, so work launched in it is not tied to the caller's lifecycle and is not
     * cancelled with the caller's scope.
     */
    suspend fun checkout(coroutineScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)): Checkout
    /**
     * One overload takes an explicit id, which may be null. The parameterless overload leaves the
     * choice of checkout to the implementation.
     */
    suspend fun fetchCheckout(id: String?): Checkout
    suspend fun fetchCheckout(): Checkout
    suspend fun updateShippingAddress(address: CheckoutAddress?): Checkout
    /**
     * The only address or contact update whose result is nullable, so callers must handle a
     * missing Checkout here but not after the address, rate or note updates.
     */
    suspend fun updateEmail(email: String?): Checkout?
    suspend fun updateShippingAndBillingAddress(address: CheckoutAddress?): Checkout
    suspend fun updateShippingRate(shippingRate: ShippingRate?): Checkout
    suspend fun getEstimatedDeliveryDates(): List<ShippingMethod>?
    suspend fun applyDiscount(discountCode: String?)
    /**
     * The PIN defaults to null for cards that need none. A new GiftCardRepository is built per
     * call unless one is passed in, which lets tests supply their own.
     */
    suspend fun applyGiftCard(
        giftCardNumber: String?,
        giftCardPin: String? = null,
        giftCardRepository: GiftCardRepository = GiftCardRepository()
    )

    suspend fun removeDiscount()
    /**
     * The default RealAndroidUri can be swapped for another AndroidUriProvider, so URI handling
     * can be replaced outside Android. The returned String is nullable.
     */
    suspend fun completeWebCheckout(
        paymentType: PaymentType?,
        androidUriProvider: AndroidUriProvider = RealAndroidUri()
    ): String?

    fun cancelCheckoutCreation()
    fun webCheckoutCompleted()
    suspend fun completeNativeCheckout()
    suspend fun completeFreeCheckout()
    fun saveLocalCheckout(paymentType: PaymentType?)
    fun attemptToLogFirstPurchase(checkout: Checkout?)
    suspend fun updateCheckoutNote(note: String?): Checkout
    suspend fun updateCheckoutNoteWithEDD(shippingMethod: ShippingMethod?)
    /**
     * Not suspend, so callers outside a coroutine can use it. The dispatcher parameter, defaulting
     * to Main, sets where that work is dispatched.
     */
    fun updateCheckoutItemsInBackground(
        cartItems: List<CartItem?>,
        coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
    )

    /**
     * Takes an explicit checkout id, while the IfNeeded variant below takes only the items,
     * leaving checkout choice and the decision to update to the implementation.
     */
    suspend fun updateCheckoutItems(checkoutId: String?, cartItems: List<CartItem?>?)
    suspend fun updateCheckoutItemsIfNeeded(cartItems: List<CartItem?>?)
    suspend fun getEstimatedDeliveryForShippingRate(shippingRate: ShippingRate?): EstimatedDelivery
    fun validateShippingCountry(countryCode: String?): ShippingFieldValidation?
    fun updateBillingAddress(address: CheckoutAddress)
    fun updateCreditCard(card: CreditCard?)
    /**
     * The estimated delivery text is optional and defaults to null. A null rate can yield a null
     * ShippingMethod.
     */
    fun mapShippingRateToShippingMethod(
        shippingRate: ShippingRate?,
        estimatedDelivery: String? = null
    ): ShippingMethod?

    fun clear()
}
