/*
 * Each backend operation goes through call, which runs a Parse cloud function with the app id
 * added and reads the JSON reply into a result class with Gson. The callback-style methods wrap
 * their work in launchCall, which runs it in a main-thread coroutine and sends any exception to
 * the failure callback. Between calls the object keeps the products loaded by init, the customer
 * id for the current email, the last charges, and the subscriptions and addresses it exposes. A
 * changed subscription gets its charges from the cached charges through withCharges. getProduct
 * finds nothing until init has succeeded.
 */
package co.belvirex.app.utils.repositories.recharge

import co.belvirex.app.R
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Charge
import co.belvirex.app.models.recharge.ChargesAndSubscriptions
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.ParseHelper
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.parse.ParseException
import com.shopify.buy3.Storefront
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subscriptions sold through Recharge, by the backend's integrations_recharge_* functions: the
 * products sold by subscription ([init]), and the signed-in customer's subscriptions, upcoming
 * charges and addresses, kept here after each call.
 */
object RechargeRepository : RechargeRepositoryInterface {

    /** The integration action that sends shoppers to the store's web account for subscriptions. */
    private const val SUBSCRIPTIONS_ON_WEB_ACTION = "subscriptionsOnWeb"

    private val gson = Gson()
    /**
     * Empty until init succeeds.
     */
    private var products: List<RechargeProduct> = emptyList()
    /**
     * The email the lookup was made for, with the Recharge customer id, or null when that email
     * has none.
     */
    private var customer: Pair<String, Int?>? = null
    /**
     * Read by withCharges to attach queued and skipped charges.
     */
    private var charges: List<Charge> = emptyList()

    /**
     * Replaced on each full fetch and patched entry by entry when one subscription changes.
     */
    override var localSubscriptions: List<Subscription> = emptyList()
        private set
    override var localAddresses: List<CheckoutAddress> = emptyList()
        private set

    /**
     * Reads the action through getIntegration, not getIntegrationIfEnabled; false when the
     * integration or its action list is missing.
     */
    override val showSubscriptionsOnWeb: Boolean
        get() = IntegrationsValues.getIntegration(IntegrationsValues.RECHARGE)?.integrationActions
            ?.any { it.name == SUBSCRIPTIONS_ON_WEB_ACTION && it.enabled } == true

    override fun isEnabled() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.RECHARGE) != null

    override suspend fun init() {
        // On failure the exception reaches the caller and products keeps its old value.
        products = call<Products>("getProducts").products.orEmpty()
    }

    /**
     * Matches the product's RawIdHelper.rawId against shopifyProductId; null for products not sold
     * by subscription.
     */
    override fun checkRechargeable(product: Storefront.Product) = getProduct(RawIdHelper.rawId(product))

    override fun getProduct(shopifyProductId: String) = products.firstOrNull { it.shopifyProductId == shopifyProductId }

    // region customer

    override fun fetchCustomer(success: () -> Unit, failure: ((Throwable) -> Unit)?) = launchCall({ failure?.invoke(it) }) {
        // Called only to fill the customer cache; success runs even when the shopper has no
        // Recharge account.
        customerId()
        success()
    }

    override fun fetchChargesAndSubscriptions(onSuccess: (ChargesAndSubscriptions) -> Unit, onFailure: (Throwable) -> Unit) =
        launchCall(onFailure) { onSuccess(chargesAndSubscriptions()) }

    override fun getSubscription(id: Int, success: (Subscription) -> Unit, error: (Throwable) -> Unit) = launchCall(error) {
        // Fetches everything again rather than reading localSubscriptions; an unknown id becomes a
        // generic user error.
        success(chargesAndSubscriptions().subscriptions.firstOrNull { it.id == id } ?: throw UserException(messageRes = R.string.common_something_went_wrong))
    }

    override fun updateSubscription(subscription: Subscription, success: (Subscription) -> Unit, failure: (Throwable) -> Unit) = launchCall(failure) {
        // Only these three fields are sent, so other changes on [subscription] are not saved.
        success(changeSubscription("updateSubscription", subscription.id,
            "quantity" to subscription.quantity,
            "charge_interval_frequency" to subscription.chargeIntervalFrequency,
            "order_interval_frequency" to subscription.orderIntervalFrequency))
    }

    override fun deactivateSubscription(id: Int, success: (Subscription) -> Unit, failure: (Throwable) -> Unit) =
        launchCall(failure) { success(changeSubscription("cancelSubscription", id)) }

    override fun activateSubscription(id: Int, success: (Subscription) -> Unit, failure: (Throwable) -> Unit) =
        launchCall(failure) { success(changeSubscription("activateSubscription", id)) }

    override fun skipCharge(chargeId: Int, subscriptionId: Int, success: (Subscription) -> Unit, failure: (Throwable) -> Unit) =
        launchCall(failure) { success(changeCharge("skipCharge", chargeId, subscriptionId)) }

    override fun unskipCharge(chargeId: Int, subscriptionId: Int, success: (Subscription) -> Unit, failure: (Throwable) -> Unit) =
        launchCall(failure) { success(changeCharge("unskipCharge", chargeId, subscriptionId)) }

    // endregion

    // region addresses

    override fun fetchAddresses(success: (List<CheckoutAddress>) -> Unit, failure: (Throwable) -> Unit) = launchCall(failure) {
        success(addresses())
    }

    /**
     * Reads only the cache, which stays empty until an address call has filled it.
     */
    override fun getAddress(addressId: Int): CheckoutAddress? = localAddresses.firstOrNull { it.id == addressId }

    override fun getAddress(addressId: Int, success: (CheckoutAddress) -> Unit, failure: (Throwable) -> Unit) = launchCall(failure) {
        // Tries the cache first and fetches the list only on a miss; that fetch also replaces
        // localAddresses.
        success(getAddress(addressId) ?: addresses().firstOrNull { it.id == addressId } ?: throw UserException(messageRes = R.string.common_something_went_wrong))
    }

    override fun updateAddress(address: CheckoutAddress, success: (CheckoutAddress) -> Unit, failure: (Throwable) -> Unit) = launchCall(failure) {
        val updated = call<AddressResult>("updateAddress", "address" to address.asParams()).address
        // A cache with no entry of that id stays unchanged.
        localAddresses = localAddresses.map { if (it.id == updated.id) updated else it }
        success(updated)
    }

    /** The new address belongs to the customer who has subscription [subscriptionId]. */
    override fun createAddress(subscriptionId: Int, address: CheckoutAddress, success: (id: Int) -> Unit, failure: (Throwable) -> Unit) = launchCall(failure) {
        // The address is appended to the cache before its id is checked.
        val created = call<AddressResult>("createAddress", "subscriptionId" to subscriptionId, "address" to address.asParams()).address
        localAddresses = localAddresses + created
        success(created.id ?: throw UserException(messageRes = R.string.common_something_went_wrong))
    }

    override fun updateSubscriptionAddress(addressId: Int, subscriptionId: Int, success: (id: Int) -> Unit, failure: (Throwable) -> Unit) = launchCall(failure) {
        // The reply only refreshes localSubscriptions; success gets back the given addressId.
        changeSubscription("updateSubscription", subscriptionId, "address_id" to addressId)
        success(addressId)
    }

    // endregion

    // region calls

    /** The Recharge customer of the signed-in shopper, found by email once a shopper; null when the shopper has no Recharge account. */
    private suspend fun customerId(): Int? {
        // With no signed-in email there is nothing to look up, so this fails as a user error.
        val email = UserRepository.getUserEmail() ?: throw UserException(messageRes = R.string.common_something_went_wrong)
        // Reuses the cached result, a cached null included, while the email matches; a different
        // shopper causes one new getCustomer call.
        customer?.takeIf { it.first == email }?.let { return it.second }
        // The email is stored even with a null id, so a shopper with no account is not looked up
        // again.
        return call<CustomerResult>("getCustomer", "email" to email).customer?.id.also { customer = email to it }
    }

    /** A shopper with no Recharge account has no charges and no subscriptions. */
    private suspend fun chargesAndSubscriptions(): ChargesAndSubscriptions {
        // Without a customer id no call is made and empty lists are used.
        val result = customerId()?.let { call<ChargesAndSubscriptions>("getChargesAndSubscriptions", "customerId" to it) } ?: ChargesAndSubscriptions()
        // Stored before the subscriptions are mapped, because withCharges reads these charges.
        charges = result.charges
        localSubscriptions = result.subscriptions.map { it.withCharges() }
        return ChargesAndSubscriptions(charges, localSubscriptions)
    }

    /**
     * A null customerId is dropped by call's null filter, so the function then runs without that
     * parameter.
     */
    private suspend fun addresses(): List<CheckoutAddress> =
        call<Addresses>("getAddresses", "customerId" to customerId()).addresses.orEmpty().also { localAddresses = it }

    private suspend fun changeSubscription(function: String, id: Int?, vararg fields: Pair<String, Any?>): Subscription {
        // A subscription without an id fails as a user error before any call is made.
        val subscriptionId = id ?: throw UserException(messageRes = R.string.common_something_went_wrong)
        // Extra fields go as flat parameters beside subscriptionId; the charges come from the
        // cache, which this call leaves unchanged.
        val changed = call<SubscriptionResult>(function, "subscriptionId" to subscriptionId, *fields).subscription.withCharges()
        localSubscriptions = localSubscriptions.map { if (it.id == changed.id) changed else it }
        return changed
    }

    /** A skip queues the next charge and an unskip takes it back, so the charges are read again. */
    private suspend fun changeCharge(function: String, chargeId: Int, subscriptionId: Int): Subscription {
        // The reply is ignored and the subscription is rebuilt from a fresh fetch, so its charges
        // match the server.
        call<SubscriptionResult>(function, "chargeId" to chargeId, "subscriptionId" to subscriptionId)
        // first throws when the subscription is gone after the refresh, and launchCall passes that
        // to failure.
        return chargesAndSubscriptions().subscriptions.first { it.id == subscriptionId }
    }

    /** The subscription's next charge, queued or skipped. */
    private fun Subscription.withCharges() = copy(
        queuedCharge = charges.firstOrNull { it.status == "QUEUED" && it.subscriptionIds.orEmpty().contains(id) },
        skippedCharge = charges.firstOrNull { it.status == "SKIPPED" && it.subscriptionIds.orEmpty().contains(id) },
    )

    /**
     * Round-trips the address through Gson to get a map of its serialized names without nulls;
     * numbers come back as Double.
     */
    private fun CheckoutAddress.asParams(): Map<String, Any> =
        gson.fromJson<Map<String, Any?>>(gson.toJson(this), Map::class.java).filterValues { it != null }.mapValues { it.value!! }

    /** Calls integrations_recharge_[function] for this app; the backend's refusals are the shopper's errors. */
    private suspend inline fun <reified T> call(function: String, vararg params: Pair<String, Any?>): T {
        // Later entries win in mapOf, so a param named appId would replace it; null values are
        // removed.
        val arguments = mapOf<String, Any?>("appId" to ConfigDataSource.appId, *params).filterValues { it != null }.mapValues { it.value!! }
        val result = try {
            // The untyped result becomes a JSON tree and is read as T, so T's @SerializedName keys
            // must match the reply.
            ParseHelper.callFunctionInBackground<Any>("integrations_recharge_$function", arguments)
        } catch (e: ParseException) {
            // Parse failures become UserException with the server's message; other exceptions pass
            // through unchanged.
            throw UserException(e.message)
        }
        return gson.fromJson(gson.toJsonTree(result), T::class.java)
    }

    /** Runs [block] on the main thread; any failure goes to [failure]. */
    private fun launchCall(failure: (Throwable) -> Unit, block: suspend () -> Unit) {
        // A fresh scope tied to no lifecycle, so nothing here cancels the work; both callbacks run
        // on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                block()
            } catch (e: Exception) {
                // Only Exception is caught; a Throwable that is not an Exception propagates from
                // the coroutine.
                failure(e)
            }
        }
    }

    private class Products(@SerializedName("products") val products: List<RechargeProduct>?)
    private class CustomerResult(@SerializedName("customer") val customer: Customer?)
    private class Customer(@SerializedName("id") val id: Int)
    private class Addresses(@SerializedName("addresses") val addresses: List<CheckoutAddress>?)
    private class AddressResult(@SerializedName("address") val address: CheckoutAddress)
    private class SubscriptionResult(
        @SerializedName("subscription") val subscription: Subscription,
    )
}
