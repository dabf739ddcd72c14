/*
 * Holds the review-order screen state: it seeds the checkout from GooglePayCheckoutRepository,
 * exposes cart items and shipping rates as LiveData, and sends a chosen rate to the checkout data
 * source, replacing the checkout with the returned one while a progress flag brackets the call.
 */
package co.belvirex.app.checkout.modules.revieworder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSourceInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.googlepayrepository.GooglePayCheckoutRepository
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import kotlinx.coroutines.launch

class ReviewOrderViewModel (

    private val checkoutDataSource: CheckoutDataSourceInterface = CheckoutDataSource,
    private val logger: LogInterface = Logger,
    cartRepository: CartRepositoryInterface = CartRepository

): ViewModel() {

    /**
     * Current checkout; updateShippingRate reads its value and overwrites it with the updated
     * checkout.
     */
    var checkout = MutableLiveData<Checkout>()
    var shippingRates = MutableLiveData<List<ShippingRate>>()
    var progress = MutableLiveData<Boolean>()
    var productsLiveData: LiveData<List<CartItem>> = cartRepository.productsLiveData

    init {
        // postValue is delivered later on the main thread, so until then checkout.value is null
        // and updateShippingRate does nothing.
        checkout.postValue(GooglePayCheckoutRepository.checkout)
    }

    fun setupShippingRates(shippingRates: List<ShippingRate>?) {

        // A null list is ignored and the previous rates stay; an empty list is still posted.
        shippingRates?.let {
            this.shippingRates.postValue(it)
        }
    }

    fun updateShippingRate(rate: ShippingRate) {

        checkout.value?.let {

            progress.postValue(true)

            viewModelScope.launch {

                try {

                    // If this throws, the old checkout stays and the error is only logged; the
                    // finally block clears progress on both paths.
                    checkout.postValue(checkoutDataSource.updateCheckout(it, rate))

                } catch (ex: Exception) {

                    logger.logError("updateShippingRate", ex.localizedMessage, ex)

                } finally {

                    progress.postValue(false)
                }
            }
        }
    }
}
