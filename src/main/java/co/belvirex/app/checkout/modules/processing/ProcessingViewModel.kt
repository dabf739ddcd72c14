/*
 * Runs the final processing step of checkout. setup picks a free, native or web completion path
 * from the amount due and the payment type. The result reaches the screen only through LiveData.
 * The native and free paths call the checkout repository inside viewModelScope, then post COMPLETE
 * with the cart's products, or turn the exception into an out-of-stock state, a user message or a
 * generic error. A mediator passes the repository's secure payment challenge on to observers.
 */
package co.belvirex.app.checkout.modules.processing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.checkout.utils.enums.CheckoutState
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.referral.contactsharing.AutoPresentHelper
import co.belvirex.app.referral.contactsharing.AutoPresentHelperInterface
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.isZero
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.OutOfStockError
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import kotlinx.coroutines.launch

class ProcessingViewModel(private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
                          private val cartRepository: CartRepositoryInterface = CartRepository,
                          private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
                          private val autoPresentHelper: AutoPresentHelperInterface = AutoPresentHelper()
): ViewModel() {
    /**
     * Carries a string resource id for failures that are neither out-of-stock nor UserException.
     */
    var errorLiveEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    var userErrorLiveEvent: SingleLiveEvent<String> = SingleLiveEvent()
    var checkoutStateLiveData: MutableLiveData<CheckoutState> = MutableLiveData()
    /**
     * On success this holds the cart's products; on out-of-stock it holds only the unavailable
     * items.
     */
    var productsLiveData: MutableLiveData<List<CartItem>> = MutableLiveData()
    private val showSecurePaymentChallengeMediatorLiveData = SingleLiveEvent<String>()
    /**
     * Read-only view, so observers cannot post challenges themselves.
     */
    val showSecurePaymentChallengeLiveData: LiveData<String>
        get() = showSecurePaymentChallengeMediatorLiveData

    init {
        // Only forward the first non-empty challenge while none is pending
        showSecurePaymentChallengeMediatorLiveData.addSource(checkoutRepository.showSecurePaymentChallengeLiveData) { line ->
            if (showSecurePaymentChallengeMediatorLiveData.value.isNullOrEmpty() && line.isNullOrEmpty().not()) {
                showSecurePaymentChallengeMediatorLiveData.postValue(line)
            }
        }
    }

    fun setup(paymentType: PaymentType?) {
        // orFalse turns a missing checkout, amount or result into false, so an unknown total takes
        // a paid path rather than the free one.
        val totalAmountIsZero = checkoutRepository.checkout?.paymentDueV2?.amountAsDecimal?.isZero().orFalse()
        when {
            // A null paymentType counts as CREDIT_CARD. For example, a zero total with a native
            // type goes to the free path, while a zero total with a non-native type falls through
            // to the web branch.
            totalAmountIsZero && (paymentType ?: PaymentType.CREDIT_CARD).isNativeCheckout -> {
                checkoutStateLiveData.postValue(CheckoutState.PROCESSING)
                completeFreeCheckout()
            }
            (paymentType ?: PaymentType.CREDIT_CARD).isNativeCheckout -> {
                checkoutStateLiveData.postValue(CheckoutState.PROCESSING)
                completeNativeCheckout()
            }
            else -> {
                // Web payments skip PROCESSING and are marked complete at once, then the
                // repository is told the web checkout finished.
                checkoutCompleted()
                checkoutRepository.webCheckoutCompleted()
            }
        }
    }

    private fun completeNativeCheckout() {
        viewModelScope.launch {
            try {
                checkoutRepository.completeNativeCheckout()
                checkoutCompleted()
            } catch (e: Exception) {
                onFailedToCompleteCheckout(e)
            }
        }
    }

    private fun completeFreeCheckout() {
        viewModelScope.launch {
            try {
                checkoutRepository.completeFreeCheckout()
                checkoutCompleted()
            } catch (e: Exception) {
                onFailedToCompleteCheckout(e)
            }
        }
    }

    private fun checkoutCompleted() {
        // Copies the cart's current value at completion time; it is null if the cart LiveData has
        // never been set.
        productsLiveData.postValue(cartRepository.productsLiveData.value)
        checkoutStateLiveData.postValue(CheckoutState.COMPLETE)
    }

    private fun onFailedToCompleteCheckout(exception: Exception) {
        when (exception) {
            is OutOfStockError -> {
                productsLiveData.postValue(exception.outOfStockItems)
                checkoutStateLiveData.postValue(CheckoutState.OUT_OF_STOCK)
            }
            is UserException -> {
                // Posts the exception's message as is, which may be null.
                userErrorLiveEvent.postValue(exception.message)
            }
            else -> {
                errorLiveEvent.postValue(R.string.checkout_processing_error_checkout)
            }
        }
    }
    /**
     * Passes true when no first purchase is recorded, so the helper knows the user is a first-time
     * buyer.
     */
    fun shouldAutoPresentContactSharing(): Boolean =
        autoPresentHelper.shouldAutoPresentContactSharing(!preferencesHelper.hasMadeFirstPurchase)
}
