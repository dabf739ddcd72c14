/*
 * Supplies the shipping-method list for a checkout screen and applies the user's choice. When it
 * is created, it loads methods in one of two ways. If order tracking is enabled and the checkout
 * has a shipping address, it fetches estimated delivery dates in a coroutine. Otherwise it maps
 * the repository's cached shipping rates. Both paths publish into shippingMethodsLiveData, and
 * failures post a string resource id to errorLiveEvent. Selecting a method flips the isSelected
 * flags in the current list, sends the rate to the repository, then refetches the checkout while
 * loading is shown.
 */
package co.belvirex.app.checkout.modules.checkout.shippingMethods

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.models.checkout.ShippingMethod
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.orderTracking.OrderTrackingRepository
import co.belvirex.app.utils.repositories.orderTracking.OrderTrackingRepositoryInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import kotlinx.coroutines.launch

/**
 * Each dependency defaults to a shared object, so the view model can be built with no arguments.
 */
class ShippingMethodsViewModel(
    private val logger: LogInterface = Logger,
    private val orderTrackingRepository: OrderTrackingRepositoryInterface = OrderTrackingRepository,
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository
) : BaseViewModel() {

    /**
     * Single live event for passing any error messages
     */
    val errorLiveEvent = SingleLiveEvent<Int>()

    /**
     * Shipping methods available post having determined a shipping address
     */
    val shippingMethodsLiveData = MutableLiveData<List<ShippingMethod>>()

    /**
     * Loading starts during construction, so the repository's checkout or cached rates should
     * already be set; otherwise the list stays unset until getShippingMethods runs again.
     */
    init {
        getShippingMethods()
    }

    fun getShippingMethods() {
        try {
            val shippingAddress = checkoutRepository.checkout?.shippingAddress
            // A disabled tracker, a null checkout or a null address all fall back to the cached
            // rates.
            val hasShippingAddress =
                orderTrackingRepository.isEnabled() && (shippingAddress != null)

            if (hasShippingAddress) {
                getEstimatedDelivery()
            } else {
                convertShippingRates()
            }
        } catch (exception: Exception) {
            errorLiveEvent.postValue(R.string.checkout_shipping_method_error)
        }
    }

    fun convertShippingRates() {
        // Posts nothing when the cached rates have no value. mapNotNull drops rates the repository
        // maps to null, so three rates with one unmappable give two methods.
        checkoutRepository.shippingRatesLiveData.value?.let { shippingRates ->
            shippingMethodsLiveData.postValue(shippingRates.mapNotNull {
                checkoutRepository.mapShippingRateToShippingMethod(
                    it
                )
            })
        }
    }

    fun getEstimatedDelivery() {
        viewModelScope.launch {
            try {
                val shippingMethods = checkoutRepository.getEstimatedDeliveryDates()
                shippingMethodsLiveData.postValue(shippingMethods)
            } catch (exception: Exception) {
                logger.logError(
                    tag = Logger.getTAG(this),
                    message = "Error loading estimates: ${exception.message}",
                    throwable = exception,
                )
                errorLiveEvent.postValue(R.string.checkout_shipping_method_error)
                // After reporting the error, the cached rates are still shown so the screen is not
                // left empty.
                convertShippingRates()
            }
        }
    }

    suspend fun onShippingMethodSelected(shippingMethod: ShippingMethod) {
        showLoading()

        // Flags are flipped before the network call, so the list reflects the choice while the
        // update is in progress.
        deselectPreviousShippingMethod(shippingMethod)

        try {
            checkoutRepository.updateShippingRate(shippingMethod.shippingRate)
        } catch (exception: Exception) {
            logger.logError(
                tag = Logger.getTAG(this),
                message = "Error updating shipping rate",
                throwable = exception,
            )
            errorLiveEvent.postValue(R.string.checkout_shipping_method_error)
        } finally {
            // Runs on success and on failure, so the checkout is reloaded even when the rate
            // update threw; hideLoading waits for that fetch, and a failed reload shows the error.
            try {
                checkoutRepository.fetchCheckout()
            } catch (exception: Exception) {
                errorLiveEvent.postValue(R.string.checkout_shipping_method_error)
            }
            hideLoading()
        }
    }

    /**
     * Runs synchronously to deselect e.g. standard shipping if new shipping method is selected
     */
    private fun deselectPreviousShippingMethod(newShippingMethod: ShippingMethod) {
        // With no list yet, neither lookup matches and an empty list is posted. Otherwise the
        // items are changed in place and the same list is reposted so observers redraw. Matching
        // uses equals, so an equal but distinct object counts as the new selection.
        shippingMethodsLiveData.value.orEmpty().let {
            val oldSelectedShippingMethod =
                it.firstOrNull { oldShippingMethod -> oldShippingMethod.isSelected && oldShippingMethod != newShippingMethod }
            val selectedShippingMethod =
                it.firstOrNull { shippingMethod -> shippingMethod == newShippingMethod }
            oldSelectedShippingMethod?.isSelected = false
            selectedShippingMethod?.isSelected = true
            shippingMethodsLiveData.postValue(it)
        }
    }
}
