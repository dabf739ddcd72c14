package co.belvirex.app.utils.dataSources.shopify.checkout.recharge

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.RechargeCheckout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableParseCallAdapter
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSourceInterface
import co.belvirex.app.utils.extensions.asHashMap
import co.belvirex.app.utils.extensions.shopify.currencyPrice
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.datamodel.helpers.RawIdHelper
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Locale

/**
 * Payment, shipping rates, gift cards, free and queued checkouts are finished on the web, so those
 * overrides hand back the checkout unchanged or defer to the interface default.
 */
object RechargeCheckoutDataSource : CheckoutDataSourceInterface {

    /**
     * Never posted to in this object.
     */
    override val isCheckoutBeingThrottledLiveData = MutableLiveData<Boolean>()
    override val supportsFreeGift = false

    /**
     * Used to know when a checkout has been completed.
     */
    override val thanksMessage = "checkout.rechargeapps.com/r/purchase/thanks"


    /**
     * Creates a Recharge checkout with the given cart items and email.
     * `@return` the created checkout.
     */
    override suspend fun createCheckout(
        cartItems: List<CartItem>,
        userEmail: String?,
        buyerIdentityCountryIsoCode: String?,
        queueToken: String?): Checkout {

        val params = buildParams(
            "line_items" to cartItemsToRechargeLineItems(cartItems),
            "email" to userEmail
        )

        return buildRechargeCall("integrations_recharge_createCheckout", params)
    }


    /**
     * Adds or updates the address of an existing checkout and updates the checkout.
     *
     * @param id
     * @param address
     * @return The updated checkout object.
     */
    override suspend fun updateCheckout(id: String, address: CheckoutAddress): Checkout {
        // Locale("", code).getDisplayCountry(Locale.ENGLISH) turns an ISO code such as "US" into
        // its English name, e.g. "United States", whatever the device language; an unknown code
        // comes back unchanged.
        return updateCheckoutCallWithException(id, "shipping_address" to address.copy(
            //Convert the ISO code to the full country name
            country = Locale("", address.safeCountryCode()).getDisplayCountry(Locale.ENGLISH)
        ).asHashMap())
    }


    /**
     * Adds or replaces line items in an existing checkout and updates the checkout.
     *
     * @param id
     * @param items A list with line items to be added to an existing checkout.
     * @param doOnRetry Not used by Recharge.
     * @return The updated checkout object.
     */
    override suspend fun updateCheckoutLineItems(id: String, items: List<CartItem>, doOnRetry: (() -> Unit)?): Checkout {
        // Unlike the other updates, failures here are not wrapped in UserException, and doOnRetry
        // is never called.
        return updateCheckoutCall(id, "line_items" to cartItemsToRechargeLineItems(items))
    }

    override suspend fun updateCheckoutNote(id: String, merchantNote: String): Checkout {
        return updateCheckoutCallWithException(id, "note" to merchantNote)
    }

    override suspend fun updateCheckout(id: String, email: String): Checkout {
        return updateCheckoutCallWithException(id, "email" to email)
    }

    override suspend fun fetchShippingRates(checkout: Checkout): Checkout {
        //Recharge doesnt have this specific call
        return checkout
    }

    override suspend fun updateCheckout(checkout: Checkout, shippingRate: ShippingRate):
            Checkout {
        //Recharge doesnt support shipping rates
        return checkout
    }

    override suspend fun completeCheckoutWithCreditCard(
        checkout: Checkout,
        creditCard: CreditCard,
        cartProducts: List<CartItem>,
        billingAddress: CheckoutAddress,
        currencyCode: String,
        showSecurePaymentChallenge: (String?) -> Unit): Checkout {
		//Completing the checkout is done on the web
        return checkout
	}

    override suspend fun fetchCheckout(id: String): Checkout {
        // Fetching reuses the update call with only the token, so the server returns the checkout
        // without changing it.
        return updateCheckoutCall(id, "checkoutToken" to id)
    }

    override suspend fun applyDiscount(discountCode: String, id: String): Checkout {
        return updateCheckoutCallWithException(id, "discount_code" to discountCode)
    }

    override suspend fun removeDiscountCode(checkout: Checkout): Checkout {

        //Removing discount codes is not supported for Recharge. Returning the checkout as-is
        return checkout
    }

    override suspend fun applyGiftCard(
        giftCardCode: String,
        checkoutId: String
    ) =

        //Recharge doesnt support gift cards. Falling back to the default behaviour
        super.applyGiftCard(giftCardCode, checkoutId)

    override suspend fun completeFreeCheckout(
        checkout: Checkout,
        cartProducts: List<CartItem>
    ): Checkout {

        //Recharge does not support free checkout. All checkouts on Recharge are done through web.
        return checkout
    }

    override fun cancelQueuePollCreateCheckout() {

        //Queue checkouts not supported for recharge
        super.cancelQueuePollCreateCheckout()
    }

    /**
     * Always null, since there is no queue to poll.
     */
    override suspend fun queuePollCreateCheckout(queueToken: String): String? {

        //Queue checkouts not supported for recharge
        return null
    }

    override suspend fun updateCheckoutCustomAttributesWithEDD(
        id: String,
        eddNote: List<Map<String, String>>,
        checkout: Checkout
    ): Checkout {

        //Recharge does not support EDD
        return checkout
    }

    /**
     * Every request carries appId first; a pair passed in with the key "appId" replaces it because
     * later entries win in hashMapOf.
     */
    private fun buildParams(vararg pairs: Pair<String, Any?>) =
        hashMapOf<String, Any?>("appId" to ConfigDataSource.appId, *pairs)

    private suspend fun buildRechargeCall(callName: String, params: HashMap<String, Any?>) =
        SuspendAsyncHelper.runCancellableRequestAsSuspendAsync<Checkout> { success, error ->
            CancellableParseCallAdapter(callName, params) { map, exception ->
                if (exception != null) {
                    // Only the message is kept; the original exception type and stack are dropped.
                    error(Exception(exception.localizedMessage))
                    return@CancellableParseCallAdapter
                }

                try {
                    // A missing or non-map "checkout" entry yields an empty JSON object, so Gson
                    // builds a RechargeCheckout from "{}" rather than failing here.
                    val jsonObject = JSONObject(map?.get("checkout") as? HashMap<*, *> ?: emptyMap<String, Any?>())

                    val checkout: RechargeCheckout = Gson().fromJson(jsonObject.toString(), RechargeCheckout::class.java)

                    success(checkout)

                } catch (exception: Exception) {
                    error(exception)
                }
            }
        }


    private suspend fun updateCheckoutCall(checkoutId: String, param: Pair<String, Any?>) =
        buildRechargeCall(callName = "integrations_recharge_updateCheckout",
            params = buildParams("checkoutToken" to checkoutId, param))


    /**
     * Any failure is rethrown as UserException carrying the cause's localized message, so callers
     * can tell it apart from the unwrapped errors of fetchCheckout and updateCheckoutLineItems.
     */
    private suspend fun updateCheckoutCallWithException(checkoutId: String, param: Pair<String, Any?>) =
        try {
            updateCheckoutCall(checkoutId, param)
        } catch (e: Exception) {
            throw UserException(e.localizedMessage)
        }


    private fun cartItemsToRechargeLineItems(cartItems: List<CartItem>) =
        cartItems.map {
            hashMapOf<String, Any?>(
                "quantity" to it.count,
                "variant_id" to RawIdHelper.rawId(it.variant)).apply {

                // Only subscription items carry interval, unit, price and product id; one-time
                // items send just quantity and variant_id.
                if (it.isSubscription) {
                    putAll(hashMapOf<String, Any?>(
                        "charge_interval_frequency" to it.rechargeProduct?.selectedIntervalFrequency,
                        "order_interval_frequency" to it.rechargeProduct?.selectedIntervalFrequency,
                        "order_interval_unit" to it.rechargeProduct?.orderIntervalUnit?.formatUnit(),
                        "price" to (it.rechargePrice ?: it.variant.currencyPrice),
                        "product_id" to RawIdHelper.rawId(it.product),
                        *(it.rechargeProduct?.subscriptionDefaults ?: listOf()).toTypedArray()
                    ))
                }
        }
    }

}
