package co.belvirex.app.utils.dataSources.shopify.checkout.base

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.dataSources.shopify.checkout.CheckoutQueries
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutQueuePollDataSource
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutQueuePollDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.shopify.asCheckout
import co.belvirex.app.utils.extensions.shopify.getAllErrorMessages
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.sealeds.exceptions.CheckoutCreationException
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphError
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * Creating a Storefront checkout (through the shop's checkout queue when it is throttled),
 * its shipping rates and the choice of one.
 */
abstract class BaseCheckoutDataSource(
    private val queuePollDataSource: () -> CheckoutQueuePollDataSourceInterface = { CheckoutQueuePollDataSource() },
) : BaseCheckoutDataSourceInterface {

    // Set with postValue, because it is updated from a coroutine. True while waiting in the queue,
    // false once a checkout is created.
    override val isCheckoutBeingThrottledLiveData = MutableLiveData<Boolean>()

    private var queuePoll: CheckoutQueuePollDataSourceInterface? = null

    /**
     * The cart's lines, the shopper's email and the country prices and taxes are for. A throttled
     * shop answers with a queue token: the queue is polled until it lets the checkout through,
     * then the checkout is created with the last token.
     */
    override suspend fun createCheckout(
        cartItems: List<CartItem>,
        userEmail: String?,
        buyerIdentityCountryIsoCode: String?,
        queueToken: String?
    ): Checkout {
        // Storefront.CountryCode.valueOf throws IllegalArgumentException for a code it does not
        // know; a null code sends no buyer identity.
        val input = Storefront.CheckoutCreateInput()
            .setLineItems(cartItems.map { item ->
                Storefront.CheckoutLineItemInput(item.count, item.variant.id).setCustomAttributes(item.attributesInput)
            })
            .setEmail(userEmail)
            .setBuyerIdentity(buyerIdentityCountryIsoCode?.let { Storefront.CheckoutBuyerIdentityInput(Storefront.CountryCode.valueOf(it)) })

        // A null response or a null payload fails as a generic creation error.
        val payload = ShopifyHelper.mutationCancellableCall(CheckoutQueries.createCheckoutQuery(input, queueToken))?.checkoutCreate
            ?: throw CheckoutCreationException.GenericException()
        val errors = payload.checkoutUserErrors.orEmpty()
        // A checkout counts only when it comes with no user errors.
        payload.checkout?.takeIf { errors.isEmpty() }?.let {
            isCheckoutBeingThrottledLiveData.postValue(false)
            return it.asCheckout()
        }

        // Throttled: wait in the queue, then call again with the token the poll returns. If
        // throttled again, the recursion polls once more.
        if (errors.any { it.code == Storefront.CheckoutErrorCode.THROTTLED_DURING_CHECKOUT }) {
            // Without a queue token there is nothing to poll with.
            val token = payload.queueToken ?: throw CheckoutCreationException.CheckoutThrottleQueueTokenNotFound()
            isCheckoutBeingThrottledLiveData.postValue(true)
            return createCheckout(cartItems, userEmail, buyerIdentityCountryIsoCode, queuePollCreateCheckout(token))
        }
        // Any other user error is thrown with all its messages.
        throw UserException(errors.getAllErrorMessages())
    }

    /** Polls until the shop has computed the rates for the checkout's address. */
    override suspend fun fetchShippingRates(checkout: Checkout): Checkout {
        // retryWhen returns true to retry: both a failed call and rates that are not ready yet
        // lead to another attempt.
        val root = ShopifyHelper.cancellableCallWithRetry(
            query = CheckoutQueries.shippingRatesQuery(ID(checkout.id)),
            retryWhen = { result ->
                val polled = (result as? GraphCallResult.Success)?.response?.data?.node as? Storefront.Checkout
                polled?.availableShippingRates?.ready != true
            }
        )
        // A node that is not a checkout ends as an unknown GraphQL error.
        return (root.node as? Storefront.Checkout)?.asCheckout() ?: throw GraphError.Unknown()
    }

    override suspend fun updateCheckout(checkout: Checkout, shippingRate: ShippingRate): Checkout {
        val query = CheckoutQueries.updateShippingRateQuery(ID(checkout.id), shippingRate.handle)
        val payload = ShopifyHelper.mutationCancellableCall(query)?.checkoutShippingLineUpdate
        val updated = payload?.checkout
        // A missing checkout or any user error fails the update.
        if (updated == null || !payload.checkoutUserErrors.isNullOrEmpty()) {
            throw UserException(payload?.checkoutUserErrors.getAllErrorMessages())
        }
        return updated.asCheckout()
    }

    /** A fresh poller per queue, so a cancelled one does not stop the next. */
    override suspend fun queuePollCreateCheckout(queueToken: String): String =
        queuePollDataSource().also { queuePoll = it }.queuePollCreateCheckout(queueToken)

    override fun cancelQueuePollCreateCheckout() {
        // Cancels only the latest poller; before the first queue there is none, and nothing
        // happens.
        queuePoll?.cancelQueuePollCreateCheckout()
    }
}
