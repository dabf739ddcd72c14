/*
 * Backs the billing screen by reading and saving the billing address through the checkout
 * repository, and reports results through the base view model's loading, error and success calls.
 * Whether a store is selected is read once at construction, and it both hides the same-as-shipping
 * option and turns on the email check.
 */
package co.belvirex.app.address.modules.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.address.modules.base.BaseAddressViewModel
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepositoryInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import kotlinx.coroutines.launch

class BillingAddressViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    storeLocatorRepository: StoreLocatorRepositoryInterface = StoreLocatorRepository,
    analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    logger: LogInterface = Logger
) : BaseAddressViewModel(analyticsHelper = analyticsHelper, logger = logger) {

    /**
     * Read once, so a store chosen later does not change it.
     */
    val shouldShowCheckbox = !storeLocatorRepository.hasSelectedStore

    init {
        checkEmailField = storeLocatorRepository.hasSelectedStore
        checkForAuthenticatedUser()
    }

    override val addressLiveData: LiveData<CheckoutAddress> = checkoutRepository.billingAddressLiveData

    override fun saveAddress(address: CheckoutAddress) {
        checkoutRepository.updateBillingAddress(address)
        // Only updating email if needed
        viewModelScope.launch {
            // A null or blank email skips the network work and goes straight to success. Otherwise
            // the email is sent and then the checkout is refetched, and the first failure reports
            // the error and stops before success.
            address.email?.takeIf { it.isNotBlank() }?.let { email ->
                showLoading()
                try {
                    checkoutRepository.updateEmail(email)
                } catch (e: Exception) {
                    onError(e)
                    return@launch
                }
                try {
                    checkoutRepository.fetchCheckout()
                } catch (e: Exception) {
                    onError(e)
                    return@launch
                }
            }
            onUpdateAddressSuccess()
        }
    }

    /**
     * If no shipping address is loaded yet, nothing is copied, but success is still reported.
     */
    fun makeBillingSameAsShipping() {
        checkoutRepository.shippingAddressLiveData.value?.let { shippingAddress ->
            checkoutRepository.updateBillingAddress(shippingAddress)
        }
        onUpdateAddressSuccess()
    }
}
