/*
 * Shared ViewModel state for subscription address screens. Subclasses post the toolbar title and
 * button text as string resource ids, and send any repository failure through onError, which ends
 * loading and emits an error for the activity to show. The recharge repository defaults to
 * RechargeRepository but can be passed in.
 */
package co.belvirex.app.address.modules.subscription.base

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.address.modules.base.BaseAddressViewModel
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface

abstract class BaseSubscriptionAddressViewModel(
    val rechargeRepository: RechargeRepositoryInterface = RechargeRepository
) : BaseAddressViewModel() {

    override val addressLiveData = MutableLiveData<CheckoutAddress>()

    /**
     * Both fields hold string resource ids, not text.
     */
    val toolbarTitleLiveData = MutableLiveData<Int>()
    val buttonTextLiveData = MutableLiveData<Int>()
    val showBelvirexErrorLiveEvent = SingleLiveEvent<BelvirexError>()

    init {
        // Every subscription address ViewModel starts with the base checkEmailField flag off.
        checkEmailField = false
    }


    /**
     * Only UserException keeps its message; any other throwable, or null, becomes a default
     * BelvirexError.
     */
    fun onError(throwable: Throwable? = null) {
        val belvirexError = when (throwable) {
            is UserException -> BelvirexError(throwable.message, throwable.messageRes)
            else -> BelvirexError()
        }

        // Loading is hidden before the error is posted, and postValue lets this run from any
        // thread.
        hideLoading()
        showBelvirexErrorLiveEvent.postValue(belvirexError)
    }
}
