/*
 * Loads a stored address by id into the shared screen state and labels the screen for editing. On
 * save, it sends the address through the repository update call and reuses the base class's
 * loading, success and error handlers.
 */
package co.belvirex.app.address.modules.subscription.edit

import co.belvirex.app.R
import co.belvirex.app.address.modules.subscription.base.BaseSubscriptionAddressViewModel
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.utilities.extensions.numbers.orZero

class EditSubscriptionAddressViewModel : BaseSubscriptionAddressViewModel() {

    fun setup(addressId: Int?) {
        val address = rechargeRepository.getAddress(addressId.orZero())

        // A country is selected only when the address exists and has a country code. A missing
        // address is still posted, as null.
        address?.safeCountryCode()?.let { countrySelected(it) }

        addressLiveData.postValue(address)
        toolbarTitleLiveData.postValue(R.string.subscriptions_edit_address)
        buttonTextLiveData.postValue(R.string.address_update)
    }

    override fun saveAddress(address: CheckoutAddress) {
        showLoading()
        rechargeRepository.updateAddress(address, { onUpdateAddressSuccess() }, ::onError)
    }

}
