/*
 * Declares the checkout operations shared by data sources: creating a checkout from cart items,
 * fetching shipping rates and applying one, and polling a throttle queue token until checkout
 * creation can go ahead.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.base

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate

interface BaseCheckoutDataSourceInterface {
    /**
     * Mutable so that implementations can publish whether checkout creation is currently held in a
     * throttle queue.
     */
    val isCheckoutBeingThrottledLiveData: MutableLiveData<Boolean>
    
    suspend fun createCheckout(cartItems: List<CartItem>, userEmail: String?, buyerIdentityCountryIsoCode: String?, queueToken: String? = null): Checkout

    suspend fun fetchShippingRates(checkout: Checkout): Checkout

    suspend fun updateCheckout(checkout: Checkout, shippingRate: ShippingRate): Checkout

    /**
     * Cancelling is optional, so implementations without queue polling inherit the empty default.
     */
    suspend fun queuePollCreateCheckout(queueToken: String): String?

    fun cancelQueuePollCreateCheckout() {
        // No op
    }
}
