/*
 * Declares what a subscription repository offers: a suspend init, synchronous snapshots of
 * subscriptions and addresses, product lookups, and remote operations on customers, charges,
 * addresses and subscriptions. init is the only suspend member. The remote operations report
 * through success and failure callbacks instead of returning values. fetchCustomer's failure
 * callback is optional and defaults to null.
 */
package co.belvirex.app.utils.repositories.recharge

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.ChargesAndSubscriptions
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.models.recharge.Subscription

import com.shopify.buy3.Storefront

interface RechargeRepositoryInterface {

    val showSubscriptionsOnWeb: Boolean

    /**
     * These lists are read without any fetch. The fetch methods below deliver their results
     * through callbacks instead.
     */
    val localSubscriptions: List<Subscription>
    val localAddresses: List<CheckoutAddress>

    suspend fun init()
    fun isEnabled(): Boolean
    /**
     * This lookup takes a whole Storefront product, while getProduct takes a Shopify product id
     * string. Both may return null.
     */
    fun checkRechargeable(product: Storefront.Product): RechargeProduct?

    /**
     * Gets the RechargeProduct for a Shopify product id.
     */
    fun getProduct(shopifyProductId: String): RechargeProduct?
    fun fetchCustomer(success: () -> Unit, failure: ((Throwable) -> Unit)? = null)
    fun fetchChargesAndSubscriptions(onSuccess: (ChargesAndSubscriptions) -> Unit, onFailure: (Throwable) -> Unit)
    fun fetchAddresses(success: (List<CheckoutAddress>) -> Unit, failure: (Throwable) -> Unit)
    fun updateAddress(address: CheckoutAddress, success: (CheckoutAddress) -> Unit, failure: (Throwable) -> Unit)
    /**
     * This overload returns at once and may give null. The next overload delivers the address
     * through callbacks.
     */
    fun getAddress(addressId: Int): CheckoutAddress?
    fun getAddress(addressId: Int, success: (CheckoutAddress) -> Unit, failure: (Throwable) -> Unit)
    /**
     * Takes the subscription id together with the address. On success it reports the id as an Int.
     */
    fun createAddress(subscriptionId: Int, address: CheckoutAddress, success: (id: Int) -> Unit, failure: (Throwable) -> Unit)
    fun updateSubscriptionAddress(addressId: Int, subscriptionId: Int, success: (id: Int) -> Unit, failure: (Throwable) -> Unit)
    fun updateSubscription(subscription: Subscription, success: (Subscription) -> Unit, failure: (Throwable) -> Unit)
    fun deactivateSubscription(id: Int, success: (Subscription) -> Unit, failure: (Throwable) -> Unit)
    fun activateSubscription(id: Int, success: (Subscription) -> Unit, failure: (Throwable) -> Unit)
    /**
     * Skipping and unskipping both need the charge id and the subscription id, and both report a
     * Subscription.
     */
    fun skipCharge(chargeId: Int, subscriptionId: Int, success: (Subscription) -> Unit, failure: (Throwable) -> Unit)
    fun unskipCharge(chargeId: Int, subscriptionId: Int, success: (Subscription) -> Unit, failure: (Throwable) -> Unit)
    /**
     * Here the failure callback is named error rather than failure, which matters for callers that
     * use named arguments.
     */
    fun getSubscription(id: Int, success: (Subscription) -> Unit, error: (Throwable) -> Unit)
}
