/*
 * Saves a shipping address. It first checks the country synchronously, then in a coroutine updates
 * shipping, copies it to billing when the two are marked equal, updates the email if one is given
 * and refetches the checkout. It compares the cart currency before and after these steps and posts
 * whether it changed through a single-shot event the activity observes. Any failure goes to the
 * base error handling.
 */
package co.belvirex.app.address.modules.shipping

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.address.modules.base.BaseAddressViewModel
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import kotlinx.coroutines.launch

class ShippingAddressViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val cartRepository: CartRepositoryInterface = CartRepository,
    analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance()
) : BaseAddressViewModel(
    analyticsHelper = analyticsHelper
) {

    override var addressLiveData: LiveData<CheckoutAddress> =
        checkoutRepository.shippingAddressLiveData
    val shippingAddressUpdateSuccessfulLiveEvent = SingleLiveEvent<Boolean>()

    init {
        checkForAuthenticatedUser()
    }

    private fun onShippingAddressUpdated(currencyChanged: Boolean) {
        hideLoading()
        shippingAddressUpdateSuccessfulLiveEvent.postValue(currencyChanged)
    }

    override fun saveAddress(address: CheckoutAddress) {
        val shippingCountryValidation =
            this.checkoutRepository.validateShippingCountry(address.countryCode)

        // An invalid country posts its message resource and returns before showLoading, so no
        // loading state is left on.
        if (shippingCountryValidation is ShippingFieldValidation.Invalid) {
            errorLiveEvent.postValue(shippingCountryValidation.errorMessageRes)
            return
        }

        showLoading()
        // The billing flag and the starting currency are read before the coroutine starts, so they
        // reflect the state before any update; for example, EUR here and USD after the refresh
        // posts true.
        val billingEqualsShipping = checkoutRepository.isBillingEqualsShipping
        val cartCurrencyBeforeShippingUpdate = cartRepository.currency()

        viewModelScope.launch {
            try {
                // Update shipping first
                val checkout = checkoutRepository.updateShippingAddress(address)

                // Update billing if billing equals shipping
                if (billingEqualsShipping) {
                    // Billing receives the shipping address from the returned checkout, not the
                    // address that was submitted.
                    this@ShippingAddressViewModel.checkoutRepository.updateBillingAddress(
                        checkout.shippingCheckoutAddress
                    )
                }

                address.email?.let {
                    this@ShippingAddressViewModel.checkoutRepository.updateEmail(it)
                }

                // Refresh checkout
                this@ShippingAddressViewModel.checkoutRepository.fetchCheckout()

                // This second read happens after fetchCheckout, so the comparison spans the whole
                // update sequence.
                val cartCurrencyAfterShippingUpdate = this@ShippingAddressViewModel.
                    cartRepository.currency()

                onShippingAddressUpdated(
                    cartCurrencyAfterShippingUpdate != cartCurrencyBeforeShippingUpdate
                )
            } catch (e: Exception) {
                // An exception from any step skips the remaining steps, so the success event is
                // not posted.
                onError(e)
            }
        }
    }
}
