/*
 * Tracks one subscription's id, the address it currently has (stored) and the address the user has
 * picked (selected). It turns the repository's local addresses into list items that flag the
 * selected one. The save button is shown only while the selected address differs from the stored
 * one, and saveClicked sends the selection through the repository. setup must succeed first; until
 * then the subscription id is null, so add and refresh do nothing and save reports an error.
 */
package co.belvirex.app.subscriptions.modules.addresses

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.subscriptions.utils.pokos.AddressItem
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface

class AddressesViewModel(private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository) : BaseViewModel() {

    private var subscriptionId: Int? = null
    private var storedAddress: CheckoutAddress? = null
    private var selectedAddress: CheckoutAddress? = null

    val addressItemsLiveData = MutableLiveData<List<AddressItem>>()
    val showSaveLiveData = MutableLiveData<Boolean>()

    val showBelvirexErrorLiveEvent = SingleLiveEvent<BelvirexError>()
    val showNewAddressLiveEvent = SingleLiveEvent<Int>()
    val showSubscriptionUpdatedLiveEvent = SingleLiveEvent<Unit>()

    fun setup(subscription: Subscription?) {
        safeLet(subscription?.addressId, subscription?.id) { addressId, id ->
            subscriptionId = id
            updateStoredAddress(addressId)
        } ?: onError()
    }

    fun onActivityResult() {
        // Success routes back through setup, so stored and selected both reset to the
        // subscription's address and any earlier unsaved pick is dropped.
        subscriptionId?.let { rechargeRepository.getSubscription(id = it, success = ::setup, error = ::onError) }
    }

    fun addressSelected(address: CheckoutAddress) {
        updateSelectedAddress(address)
    }

    fun addNewAddressClicked() {
        subscriptionId?.let {
            showNewAddressLiveEvent.postValue(it)
        }
    }

    fun saveClicked() {
        safeLet(selectedAddress?.id, subscriptionId) { addressId, subscriptionId ->
            showLoading()
            // On success the spinner hides and the success event fires. A failure goes to onError,
            // which also hides it.
            rechargeRepository.updateSubscriptionAddress(addressId, subscriptionId, {
                hideLoading()
                showSubscriptionUpdatedLiveEvent.call()
            }, ::onError)
        } ?: onError()
    }

    internal fun updateStoredAddress(addressId: Int) {
        // If the repository has no address for this id, both stored and selected become null, so
        // the save button stays hidden.
        storedAddress = rechargeRepository.getAddress(addressId)
        updateSelectedAddress(storedAddress)
    }

    private fun updateSelectedAddress(address: CheckoutAddress?) {
        selectedAddress = address
        // Uses equals, so picking A, then B, then A again hides the save button again.
        showSaveLiveData.postValue(storedAddress != address)
        reloadAddresses()
    }

    private fun reloadAddresses() {
        // The list is rebuilt from the repository's local addresses on every change. An item is
        // marked selected when it equals selectedAddress.
        addressItemsLiveData.postValue(rechargeRepository.localAddresses.map { AddressItem(address = it, isSelected = it == selectedAddress) })
    }

    internal fun onError(throwable: Throwable? = null) {
        hideLoading()
        // Only a UserException's message and resource reach the user; any other throwable, or
        // none, shows a default BelvirexError.
        showBelvirexErrorLiveEvent.postValue((throwable as? UserException)?.let { BelvirexError(message = it.message, messageRes = it.messageRes) } ?: BelvirexError())
    }

}
