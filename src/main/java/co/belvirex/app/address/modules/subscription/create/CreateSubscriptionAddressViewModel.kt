/*
 * Creates a new address for a subscription and then links it to that subscription. setup must run
 * first to store the id and post the title and button text. saveAddress chains two repository
 * calls and publishes the address only when both succeed.
 */
package co.belvirex.app.address.modules.subscription.create

import co.belvirex.app.R
import co.belvirex.app.address.modules.subscription.base.BaseSubscriptionAddressViewModel
import co.belvirex.app.models.checkout.CheckoutAddress

class CreateSubscriptionAddressViewModel : BaseSubscriptionAddressViewModel() {

    private var subscriptionId: Int? = null

    fun setup(subscriptionId: Int?) {
        this.subscriptionId = subscriptionId

        toolbarTitleLiveData.postValue(R.string.address_new)
        buttonTextLiveData.postValue(R.string.address_add_new)
    }

    override fun saveAddress(address: CheckoutAddress) {
        // Without an id from setup, saving returns silently, before any loading is shown.
        val subscriptionId = subscriptionId ?: return

        showLoading()
        // A failure at either step goes to onError, which hides the loading shown above.
        rechargeRepository.createAddress(
            subscriptionId = subscriptionId,
            address = address,
            success = { addressId ->
                // Link the newly created address to the subscription
                rechargeRepository.updateSubscriptionAddress(
                    subscriptionId = subscriptionId,
                    addressId = addressId,
                    success = {
                        addressLiveData.postValue(address)
                        onUpdateAddressSuccess()
                    },
                    failure = ::onError,
                )
            },
            failure = ::onError,
        )
    }
}
