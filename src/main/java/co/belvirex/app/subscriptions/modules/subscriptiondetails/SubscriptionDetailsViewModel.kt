/*
 * Loads one subscription through the recharge repository and keeps two copies of it: the last one
 * the server returned, and an editable working copy whose differences from it drive the save flag.
 * Frequency and quantity edits change only the working copy until saveClicked sends it. Skip,
 * unskip, deactivate and reactivate are stored as a pending callback, announced as a confirmation
 * dialog, and run only when confirmationClicked follows. Every successful server change goes
 * through updateSubscription, which refetches and then rebuilds all LiveData in
 * setupSubscriptions, which in turn loads the address and ends loading.
 */
package co.belvirex.app.subscriptions.modules.subscriptiondetails

import androidx.lifecycle.MutableLiveData

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.subscriptions.utils.enums.ConfirmationDialogType
import co.belvirex.app.subscriptions.utils.pokos.Frequency
import co.belvirex.app.subscriptions.utils.pokos.FrequencyDialogData
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.utilities.extensions.numbers.orZero

class SubscriptionDetailsViewModel(
    private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository
) : BaseViewModel() {

    // Data
    private var address: CheckoutAddress? = null
    /**
     * Pending action for the last confirmation dialog shown; each request overwrites it, and it is
     * not cleared after it runs.
     */
    private var currentCallback: (() -> Unit)? = null
    private var currentSubscription: Subscription? = null
        set(value) {
            field = value
            // Posts on every assignment, comparing with storedSubscription through Subscription's
            // equals, so any edit that makes the two differ turns the save button on.
            showSaveLiveData.postValue(field != storedSubscription)
        }
    /**
     * Last state received from the server, used as the baseline for unsaved changes.
     */
    private var storedSubscription: Subscription? = null

	// LiveData
    val subscriptionLiveData = MutableLiveData<Subscription>()
    val isSubscriptionActiveLiveData = MutableLiveData<Boolean>()
    val isOrderSkippedLiveData = MutableLiveData<Boolean>()
    val addressLiveData = MutableLiveData<String>()
    val showSaveLiveData = MutableLiveData<Boolean>()

	// LiveEvents
    val errorLiveEvent = SingleLiveEvent<BelvirexError>()
    val showSubscriptionFrequenciesLiveEvent = SingleLiveEvent<FrequencyDialogData>()
    val showQuantityLiveEvent = SingleLiveEvent<Int>()
    val showSubscriptionUpdatedLiveEvent = SingleLiveEvent<Unit>()
    val closeScreenLiveEvent = SingleLiveEvent<Unit>()
    val showConfirmationLiveEvent = SingleLiveEvent<ConfirmationDialogType>()
    val showAddressesLiveEvent = SingleLiveEvent<Subscription>()

    /**
     * Method to fetch the subscription from API.
     */
    fun setup(subscriptionId: Int?) {
	    // A null id, for example from onActivityResult before anything loaded, skips the request
	    // and posts the generic error.
	    if(subscriptionId != null) {
	    	showLoading()
        	rechargeRepository.getSubscription(subscriptionId, ::setupSubscriptions, ::onError)
        } else {
        	onError()
        }
    }

    /**
     * Method to fetch the currently shown subscription again
     */
    fun onActivityResult() {
        // Reuses the id of the subscription already shown; if none was posted yet this passes
        // null.
        setup(subscriptionLiveData.value?.id)
    }

    /**
     * Method triggered when skip next charge was clicked. Prepares event to show popup confirmation
     */
    fun skipNextChargeClicked() {
        // The lambda reads currentSubscription and its queued charge when confirmed, not when the
        // dialog is requested.
        currentCallback = {
            chargeCall(this.currentSubscription?.queuedCharge?.id, this.rechargeRepository::skipCharge)
        }

        showConfirmationLiveEvent.postValue(ConfirmationDialogType.SKIP)
    }

    /**
     * Method triggered when unskip next charge was clicked. Prepares event to show popup confirmation
     */
    fun unskipNextChargeClicked() {
        currentCallback = {
            chargeCall(this.currentSubscription?.skippedCharge?.id, this.rechargeRepository::unskipCharge)
        }

        showConfirmationLiveEvent.postValue(ConfirmationDialogType.UNSKIP)
    }

    /**
     * Method triggered when deactivate subscription was clicked. Prepares event to show popup confirmation
     */
    fun deactivateClicked() {
        currentCallback = {
            subscriptionCall(this.rechargeRepository::deactivateSubscription)
        }

        showConfirmationLiveEvent.postValue(ConfirmationDialogType.DEACTIVATE)
    }

    fun shippingAddressClicked() {
        // Editing is allowed only for active subscriptions; otherwise the click does nothing.
        if(isSubscriptionActiveLiveData.value == true) {
            subscriptionLiveData.value?.let { showAddressesLiveEvent.postValue(it) }
        }
    }

    fun editFrequencyClicked() {
        if(isSubscriptionActiveLiveData.value == true) {
            // getProduct returns synchronously here, so the dialog is built from product data the
            // repository already holds.
            currentSubscription?.let { subscription ->
                subscription.shopifyProductId?.let { shopifyProductId ->
                    val product = rechargeRepository.getProduct(shopifyProductId)
                    product?.intervalFrequencyOptions.let { intervalFrequencyOptions ->
                        val frequencies = if(product != null && intervalFrequencyOptions != null) {
                            intervalFrequencyOptions.map { Frequency(it, product.orderIntervalUnit.toString()) }
                        } else emptyList()
                        // With options [1, 2, 4] and a current frequency of 2 the dialog opens at
                        // index 1; a missing product, no options, or a frequency not in the list
                        // gives -1 and no dialog.
                        val initialFrequencyIndex = frequencies.indexOfFirst { it.interval == subscription.chargeIntervalFrequency }

                        if(initialFrequencyIndex != -1) {
                            showSubscriptionFrequenciesLiveEvent.postValue(FrequencyDialogData(initialFrequencyIndex, frequencies))
                        }
                    }
                }
            }
        }
    }

    fun editQuantityClicked() {
        if(isSubscriptionActiveLiveData.value == true) {
            // The dialog starts at the current quantity, e.g. 3, or at 1 when the quantity is null
            // or below 1.
            showQuantityLiveEvent.postValue(if (currentSubscription?.quantity.orZero() >= 1) currentSubscription?.quantity else 1)
        }
    }

    fun frequencySelected(frequency: Frequency) {
        // apply changes the working object in place; reassigning it runs the setter so the save
        // flag is recomputed. Charge and order intervals are kept equal.
        currentSubscription = currentSubscription?.apply {
            chargeIntervalFrequency = frequency.interval
            orderIntervalFrequency = frequency.interval
        }; subscriptionLiveData.postValue(currentSubscription)
    }

    fun quantitySelected(quantity: Int) {
        // Same pattern as frequencySelected: mutate in place, reassign to refresh the save flag.
        currentSubscription = currentSubscription?.apply { this.quantity = quantity }
        subscriptionLiveData.postValue(currentSubscription)
    }

    fun saveClicked() {
        // Sends the working copy; with no subscription loaded nothing happens.
        currentSubscription?.let {
            showLoading()
            rechargeRepository.updateSubscription(it, ::updateSubscription, ::onError)
        }
    }

    /**
     * Method triggered when reactivate subscription was clicked. Prepares event to show popup confirmation
     */
    fun reactivateClicked() {
        currentCallback = {
            subscriptionCall(this.rechargeRepository::activateSubscription)
        }

        showConfirmationLiveEvent.postValue(ConfirmationDialogType.REACTIVATE)
    }

    fun confirmationClicked() {
        currentCallback?.invoke()
    }

    fun onBackPressed() {
        // Unsaved edits require confirmation first; the staged callback then simply closes the
        // screen.
        if(currentSubscription != storedSubscription) {
            currentCallback = { closeScreenLiveEvent.postCall() }
            showConfirmationLiveEvent.postValue(ConfirmationDialogType.LEAVE_UNSAVED)
        } else {
            closeScreenLiveEvent.postCall()
        }
    }

    /**
     * Method to handle API response after calling a subscription.
     */
    private fun updateSubscription(subscription: Subscription) {
        // Refetches after any change and prefers the fresh copy with the same id, falling back to
        // the returned one; the success event is posted only when the refetch succeeds.
        rechargeRepository.fetchChargesAndSubscriptions(
            onSuccess = { chargesAndSubscriptions ->
                setupSubscriptions(chargesAndSubscriptions.subscriptions.firstOrNull { it.id == subscription.id } ?: subscription)
                showSubscriptionUpdatedLiveEvent.postCall()
            }, onFailure = {
                setupSubscriptions(subscription)
            }
        )
    }

    /**
     * Method to handle API response for subscription.
     */
    private fun setupSubscriptions(subscription: Subscription) {
        // Two separate copies keep in-place edits to the working copy from changing the baseline.
        // The baseline is set first, so the setter below compares against the new value and posts
        // false.
        storedSubscription = subscription.copy()
        currentSubscription = subscription.copy()

        subscriptionLiveData.postValue(subscription)
        isSubscriptionActiveLiveData.postValue(subscription.status == SubscriptionStatus.ACTIVE)
        isOrderSkippedLiveData.postValue(subscription.skippedCharge.isNotNull())
        // Loading ends after the address arrives, or right away when the subscription has no
        // address id.
        subscription.addressId?.let { getSubscriptionAddress(it) } ?: hideLoading()
    }

    /**
     * Method to handle API response for subscription address
     */
    private fun getSubscriptionAddress(addressId: Int) {
        rechargeRepository.getAddress(addressId, {
            address = it
            addressLiveData.postValue(address?.addressWithName)
            hideLoading()
        }, ::onError)
    }

    /**
     * Internal {@code call} API
     */
    private fun subscriptionCall(call: (subscriptionId: Int, onSuccess: (Subscription) -> Unit, onFailure: (Throwable?) -> Unit) -> Unit) {
        // Without a subscription id the call is silently skipped and no loading is shown.
        currentSubscription?.id?.let {
            showLoading()
            call(it, ::updateSubscription, ::onError)
        }
    }

    /**
     * Internal {@code call} for Charge API
     */
    private fun chargeCall(chargeId: Int?, call: (chargeId: Int, subscriptionId: Int, onSuccess: (Subscription) -> Unit, onFailure: (Throwable?) -> Unit) -> Unit) {
        // The charge id comes from the queued or skipped charge, read when the confirmation runs.
        safeLet(chargeId, currentSubscription?.id) { chargeId, subscriptionId ->
            showLoading()
            call(chargeId, subscriptionId, ::updateSubscription, ::onError)
        }
    }

    /**
     * Internal Error handler
     */
    private fun onError(throwable: Throwable? = null) {
        // Only UserException carries its own message and resource; any other throwable, or null,
        // becomes a default error.
        val error = when(throwable) {
            is UserException -> {
                BelvirexError(throwable.message, throwable.messageRes)
            }
            else -> {
                BelvirexError()
            }
        }

        // Every failure path, including the address request, ends here, so loading is hidden
        // before the error is shown.
        hideLoading()

        errorLiveEvent.postValue(error)
    }
}
