/*
 * Runs checkout operations against the Shopify Storefront GraphQL API. Each public method builds a
 * request with CheckoutQueries, sends it through ShopifyHelper, and then either turns the returned
 * Storefront checkout into the app model with asCheckout or throws. Errors the API reports for the
 * user become UserException, CheckoutUpdateException or OutOfStockError, while a missing payload
 * or node becomes GraphError.Unknown. Card payment follows a fixed order: vault the card, complete
 * the checkout with the vaulted card, read out-of-stock lines from the error field paths, then
 * poll the payment until its transaction settles. Line-item updates, checkout fetches and payment
 * polling use the retrying helpers, with retry predicates defined here.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.checkout

import co.belvirex.app.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.Payment
import co.belvirex.app.utils.dataSources.shopify.checkout.CheckoutQueries
import co.belvirex.app.utils.dataSources.shopify.checkout.base.BaseCheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.creditcard.CreditCardDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.shopify.asCheckout
import co.belvirex.app.utils.extensions.shopify.asPayment
import co.belvirex.app.utils.extensions.shopify.findByDiscountCode
import co.belvirex.app.utils.extensions.shopify.getAllErrorMessages
import co.belvirex.app.utils.extensions.shopify.getFirstMessage
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.pokos.OutOfStockError
import co.belvirex.app.utils.pokos.OutOfStockProduct
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.sealeds.CheckoutUpdateException
import co.belvirex.app.utils.sealeds.exceptions.CheckoutCreationException
import co.belvirex.utilities.Logger
import co.belvirex.utilities.extensions.numbers.orZero
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphError
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import java.util.UUID

object CheckoutDataSource: BaseCheckoutDataSource(), CheckoutDataSourceInterface {

    /**
     * Passed as the third argument to cancellableCallWithRetry in pollForPayment, which bounds how
     * many times the payment is polled.
     */
    private const val POLL_FOR_PAYMENT_NUMBER_OF_ATTEMPTS = 305

    override val thanksMessage = "thank_you"
    override val supportsFreeGift = true


    /**
     * Success needs three things: no user errors, a checkout in the payload, and either the code
     * listed as applicable among the checkout's discount applications or a blank code. A blank
     * code counts as a removal, so it passes even though no application matches it.
     */
    override suspend fun applyDiscount(discountCode: String, id: String): Checkout? {
        val query = CheckoutQueries.discountQuery(
            discountCode,
            ID(id)
        )

        val response: Storefront.Mutation = ShopifyHelper.mutationCancellableCall(query)
        val payload: Storefront.CheckoutDiscountCodeApplyV2Payload? = response.checkoutDiscountCodeApplyV2
        val errorsFound = !payload?.checkoutUserErrors.isNullOrEmpty()
        val discountCodeApplicable = isDiscountCodeApplicable(discountCode, payload)
        val discountCodeRemoved = discountCode.isBlank()

        return if (!errorsFound && payload?.checkout != null && (discountCodeApplicable || discountCodeRemoved)) {
            payload.checkout?.asCheckout()
        } else {
            // Only the first user error is shown. Its text loses the "Discount code " prefix, and
            // the string resource is the general one only when the whole payload is missing.
            val error = payload?.checkoutUserErrors?.firstOrNull()
            throw UserException(
                message = error?.message?.replace("Discount code ", ""),
                messageRes = when (payload == null) {
                    true -> R.string.common_error_discount_general
                    false -> R.string.cart_error_discount_not_applied_to_items
                },
                errorCode = error?.code
            )
        }
    }

    /**
     * Any user error, or a missing checkout, throws a plain Exception carrying the first error's
     * message. That message is null when the payload itself is null.
     */
    override suspend fun removeDiscountCode(checkout: Checkout): Checkout? {
        val query = CheckoutQueries.removeDiscountQuery(checkoutID = ID(checkout.id))
        val response: Storefront.Mutation = ShopifyHelper.mutationCancellableCall(query)
        val payload: Storefront.CheckoutDiscountCodeRemovePayload? = response.checkoutDiscountCodeRemove

        return if (!payload?.checkoutUserErrors.isNullOrEmpty() || payload?.checkout == null) {
            throw Exception(payload?.checkoutUserErrors?.getFirstMessage())
        } else {
            payload.checkout?.asCheckout()
        }
    }

    override suspend fun applyGiftCard(giftCard: String, id: String): Checkout? {
        val query = CheckoutQueries.giftCardQuery(
            giftCard = giftCard,
            checkoutID = ID(id)
        )

        val response: Storefront.Mutation = ShopifyHelper.mutationCancellableCall(query)
        val payload: Storefront.CheckoutGiftCardsAppendPayload = response.checkoutGiftCardsAppend

        // The null-safe comparison treats a null error list as a failure too. The check only
        // passes when the list is present and empty and a checkout came back.
        return if (payload.checkoutUserErrors?.isEmpty() != true || payload.checkout == null) {
            val error = payload.checkoutUserErrors.firstOrNull()
            throw UserException(
                message = error?.message,
                errorCode = error?.code
            )

        } else {
            payload.checkout?.asCheckout()
        }
    }

    /**
     * After the address is saved, a checkout whose requiresShipping is true or null gets its
     * shipping rates fetched. The first rate is then applied through the shippingRate overload of
     * updateCheckout. If no rates come back, the checkout is returned as the address update left
     * it.
     */
    override suspend fun updateCheckout(id: String, address: CheckoutAddress): Checkout? {
        val query = CheckoutQueries.updateCheckoutQuery(
            checkoutID = ID(id),
            address = address
        )

        val response: Storefront.Mutation = ShopifyHelper.mutationCancellableCall(query)
        val payload: Storefront.CheckoutShippingAddressUpdateV2Payload = response.checkoutShippingAddressUpdateV2

        return if (payload.checkoutUserErrors?.isEmpty() != true || payload.checkout == null) {
            val errorMessage = payload.checkoutUserErrors.getAllErrorMessages()
            throw UserException(message = errorMessage)
        } else {
            var result = payload.checkout.asCheckout()

            // If the checkout does need shipping, try to set shipping rates (if any come down)
            if (result.requiresShipping != false) {
                result = fetchShippingRates(result)
                val shippingRate = result.shippingRates.firstOrNull()

                if (shippingRate != null) {
                    // If the shipping-rate update returns null, the result from fetchShippingRates
                    // is kept rather than dropping the checkout.
                    result = updateCheckout(result, shippingRate = shippingRate) ?: result
                }
            }

            result
        }
    }

    /**
     * Applies the same error rule as applyGiftCard. Every user error message is joined into a
     * single UserException.
     */
    override suspend fun updateCheckoutNote(id: String, merchantNote: String): Checkout? {
        val checkout = CheckoutQueries.updateCheckoutNoteQuery(
            checkoutID = ID(id),
            merchantNote = merchantNote
        )

        val response: Storefront.Mutation = ShopifyHelper.mutationCancellableCall(checkout)
        val payload: Storefront.CheckoutAttributesUpdateV2Payload = response.checkoutAttributesUpdateV2

        return if (payload.checkoutUserErrors?.isEmpty() != true || payload.checkout == null) {
            val errorMessage = payload.checkoutUserErrors.getAllErrorMessages()
            throw UserException(message = errorMessage)
        } else {
            payload.checkout?.asCheckout()
        }
    }

    /**
     * The checkout parameter is not read here. Only the id and the EDD note maps go into the
     * attributes mutation.
     */
    override suspend fun updateCheckoutCustomAttributesWithEDD(
        id: String,
        eddNote: List<Map<String, String>>,
        checkout: Checkout
    ): Checkout? {
        val query = CheckoutQueries.updateCheckoutCustomAttributesWithEDDQuery(
            checkoutID = ID(id),
            eddNoteList = eddNote
        )

        val response: Storefront.Mutation = ShopifyHelper.mutationCancellableCall(query)
        val payload: Storefront.CheckoutAttributesUpdateV2Payload = response.checkoutAttributesUpdateV2

        return if (payload.checkoutUserErrors?.isEmpty() != true || payload.checkout == null) {
            val errorMessage = payload.checkoutUserErrors.getAllErrorMessages()
            throw UserException(errorMessage)
        } else {
            payload.checkout?.asCheckout()
        }
    }

    /**
     * Updates the email with the same all-errors-to-UserException rule as the address and note
     * updates.
     */
    override suspend fun updateCheckout(id: String, email: String): Checkout? {
        val checkout = CheckoutQueries.updateCheckoutQuery(
            checkoutID = ID(id),
            email = email
        )
        val response: Storefront.Mutation = ShopifyHelper.mutationCancellableCall(checkout)
        val payload: Storefront.CheckoutEmailUpdateV2Payload = response.checkoutEmailUpdateV2

        return if (payload.checkoutUserErrors?.isEmpty() != true || payload.checkout == null) {
            val errorMessage = payload.checkoutUserErrors.getAllErrorMessages()
            throw UserException(errorMessage)
        } else {
            payload.checkout?.asCheckout()
        }
    }

    override suspend fun updateCheckoutLineItems(
        id: String,
        items: List<CartItem>,
        doOnRetry: (() -> Unit)?
    ): Checkout {
        val query = CheckoutQueries.updateCheckoutLineItemsQuery(
            checkoutID = ID(id),
            cartItems = items
        )

        // Retries while the mutation fails or comes back without a checkoutLineItemsReplace
        // payload. doOnRetry runs before each retry. The 10 and 2000L are passed straight to the
        // helper.
        val response = ShopifyHelper.mutationCancellableCallWithRetry(
            query,
            buildUpdateCheckoutLineItemsRetryWhen(doOnRetry),
            10,
            2000L
        )

        // The retrying helper returns the whole GraphResponse rather than the Mutation, so its
        // data is unwrapped here.
        val payload = ((response as GraphResponse<*>).data as Storefront.Mutation?)?.checkoutLineItemsReplace

        // Three outcomes: an empty error list with a checkout returns it; any user errors throw
        // CheckoutUpdateException holding both the error and the checkout the server returned;
        // anything else, such as a null payload or no errors with no checkout, throws
        // GraphError.Unknown.
        return if (payload?.userErrors?.isEmpty() == true && payload.checkout != null) {
            payload.checkout!!.asCheckout()
        } else if (payload?.userErrors?.isNotEmpty() == true) {
            val userException = UserException(payload.userErrors.getAllErrorMessages())
            val checkout = payload.checkout!!.asCheckout()
            throw CheckoutUpdateException(
                firstException = userException,
                lastCheckoutResponse = checkout
            )
        } else {
            throw GraphError.Unknown()
        }
    }

    /**
     * Polls payment endpoint to make sure verification of payment succeded, awaits for external challenge to unblock us
     *
     */
    override suspend fun completeCheckoutWithCreditCard(
        checkout: Checkout,
        creditCard: CreditCard,
        cartProducts: List<CartItem>,
        billingAddress: CheckoutAddress,
        currencyCode: String,
        showSecurePaymentChallenge: (String?) -> Unit
    ): Checkout {

        // The card is vaulted first, and only the vaulted result is sent with the payment input.
        val vaultedCreditCard = CreditCardDataSource.vaultCreditCard(creditCard)

        // The amount comes from the checkout total. CurrencyCode.valueOf throws
        // IllegalArgumentException for a code that is not an enum constant. A new random UUID is
        // made on every call, so no two calls share one.
        val payment = Storefront.CreditCardPaymentInputV2(
            Storefront.MoneyInput(checkout.total?.amount, Storefront.CurrencyCode.valueOf(currencyCode)),
            UUID.randomUUID().toString(),
            billingAddress.toMailingAddress(),
            vaultedCreditCard
        )

        val payload = finishCheckoutWithCreditCard(checkout = checkout, paymentInput = payment)
        val createdPayment = payload.payment

        // With no payment created, a payload with no user errors throws a bare Exception.
        // Otherwise the errors are split into out-of-stock lines and other failures.
        return if (createdPayment == null) {
            // Creating payment that failed
            if (payload.checkoutUserErrors.isEmpty()) {
                throw Exception()
            }

            val outOfStockProducts = parseOutOfStockProducts(payload)

            if (outOfStockProducts.isEmpty()) {
                // Stock is okay but something else failed
                throw UserException(payload.checkoutUserErrors.getAllErrorMessages())

            } else {
                // Get all the product items that are out of stock
                val cartItemsOutOfStock = outOfStockProducts.mapNotNull { outOfStockProduct ->
                    cartProducts.getOrNull(outOfStockProduct.index)
                }
                // Joins every out-of-stock message, each followed by a newline, e.g. "Only 2
                // left\nOnly 0 left\n".
                val errorMessage = outOfStockProducts.fold("") { message, outOfStockProduct ->
                    "$message${outOfStockProduct.message}\n"
                }
                // Out-of-stock indexes are positions in cartProducts. Indexes beyond the list are
                // dropped from the items but their messages stay in the text.
                throw OutOfStockError(outOfStockItems = cartItemsOutOfStock, message = errorMessage)
            }

        } else {
            // A payment can be created and still carry user errors; those abort before any
            // polling.
            if (payload.checkoutUserErrors.isNotEmpty()) {
                throw UserException(payload.checkoutUserErrors.getAllErrorMessages())
            }

            // Then poll for our payment information
            val id = createdPayment.id.toString()
            // pollForPayment throws unless the transaction ends in SUCCESS, so reaching the next
            // check means the payment succeeded.
            val result = pollForPayment(
                id,
                showSecurePaymentChallenge
            )

            if (result.errorMessage.isNullOrEmpty()) {
                // We have our purchase
                checkout
            } else {
                throw UserException(createdPayment.errorMessage ?: "")
            }
        }

    }

    /**
     * Out-of-stock errors take priority over other user errors. Only when neither is present does
     * a missing checkout raise CompleteFreeCheckoutException.
     */
    override suspend fun completeFreeCheckout(checkout: Checkout, cartProducts: List<CartItem>): Checkout? {
        val query = CheckoutQueries.completeFreeCheckoutQuery(checkoutID = ID(checkout.id))
        val mutation = ShopifyHelper.mutationCancellableCall(query) as Storefront.Mutation

        val userErrors = mutation.checkoutCompleteFree?.checkoutUserErrors.orEmpty()
        // This call sets each matched cart item's count to the quantity still available, changing
        // the caller's CartItem objects in place.
        val outOfStockError = getOutOfStockError(userErrors, cartProducts)
        val completedCheckout = mutation.checkoutCompleteFree?.checkout?.asCheckout()

        return when {
            outOfStockError != null -> throw outOfStockError
            userErrors.isNotEmpty() -> throw UserException(userErrors.getAllErrorMessages())
            completedCheckout == null -> throw CheckoutCreationException.CompleteFreeCheckoutException()
            else -> completedCheckout
        }
    }

    override suspend fun fetchCheckout(id: String): Checkout? {
        val checkout = CheckoutQueries.fetchCheckoutQuery(
            checkoutID = ID(id)
        )

        // Keeps retrying while the call fails or the node is not a Checkout whose ready flag is
        // true. It uses the helper's default attempt count.
        val rootNode: Storefront.QueryRoot = ShopifyHelper.cancellableCallWithRetry(
            query = checkout,
            retryWhen = { result ->
                result is GraphCallResult.Failure || ((result as? GraphCallResult.Success)?.response?.data?.node as? Storefront.Checkout)?.ready != true
            }
        )
        return (rootNode.node as? Storefront.Checkout)?.asCheckout() ?: throw GraphError.Unknown()
    }

    /**
     * Polls the payment node. The retry predicate also forwards any next-action URL to the caller
     * while the payment is not ready.
     */
    private suspend fun pollForPayment(
        paymentId: String,
        showSecurePaymentChallenge: (String?) -> Unit
    ): Payment {

        val createPaymentRetryWhen: (GraphCallResult<Storefront.QueryRoot>) -> Boolean = { result ->
            val payment = (result as? GraphCallResult.Success)?.response?.data?.node as? Storefront.Payment
            // Keep polling until the payment's transaction has either succeeded or failed

            if (payment != null) {
                // This runs on every poll that sees an unready payment with a URL, so the callback
                // can get the same URL many times.
                if (!payment.ready && !payment.nextActionUrl.isNullOrEmpty()) {
                    showSecurePaymentChallenge(payment.nextActionUrl)
                }

                // Should stop polling if failed or if it was successful
                payment.transaction?.statusV2 != Storefront.TransactionStatus.SUCCESS &&
                        payment.transaction?.statusV2 != Storefront.TransactionStatus.FAILURE
            } else { // continue
                // A failed call, or a node that is not a Payment, keeps polling rather than
                // stopping.
                true
            }
        }

        val paymentQuery = CheckoutQueries.pollForPaymentQuery(
            paymentID = ID(paymentId)
        )

        val payload = ShopifyHelper.cancellableCallWithRetry(paymentQuery, createPaymentRetryWhen, POLL_FOR_PAYMENT_NUMBER_OF_ATTEMPTS)
        // Once cancellableCallWithRetry returns, the callback gets null, whatever the outcome.
        showSecurePaymentChallenge(null)
        val payment = payload.node as? Storefront.Payment

        // Only a SUCCESS status returns a Payment. FAILURE, an unsettled status after the last
        // attempt, or a missing node all throw with the payment's error message, if any.
        return if (payment?.transaction?.statusV2 == Storefront.TransactionStatus.SUCCESS) {
            payment!!.asPayment()
        } else {
            throw GraphError.Unknown(payment?.errorMessage)
        }
    }

    private suspend fun finishCheckoutWithCreditCard(checkout: Checkout, paymentInput: Storefront.CreditCardPaymentInputV2): Storefront.CheckoutCompleteWithCreditCardV2Payload {
        val finishCheckoutQuery = CheckoutQueries.completeCheckoutWithCreditCardQuery(
            checkoutID = ID(checkout.id),
            paymentInput = paymentInput
        )

        // A null completion payload becomes GraphError.Unknown, so callers always get a non-null
        // payload.
        return ShopifyHelper.mutationCancellableCall(finishCheckoutQuery).checkoutCompleteWithCreditCardV2 ?: throw GraphError.Unknown()
    }

    // Out of Stock

    private fun getOutOfStockError(userErrors: List<Storefront.CheckoutUserError>, cartProducts: List<CartItem>): OutOfStockError? {
        // Error entries are looked up by position in cartProducts; entries without a matching item
        // are skipped. Null is returned when no item matched, so callers can tell there was no
        // out-of-stock failure.
        return parseOutOfStockProducts(userErrors).mapNotNull { product ->
            cartProducts.getOrNull(product.index)?.apply {
                count = product.availableQuantity
            }
        }.takeIf { products ->
            products.isNotEmpty()
        }?.let { products ->
            val errorMessage = parseOutOfStockProducts(userErrors).fold("") { message, outOfStockProduct ->
                "$message${outOfStockProduct.message}\n"
            }

            OutOfStockError(
                outOfStockItems = products,
                message = errorMessage
            )
        }
    }

    /**
     * Only errors whose field path has at least two parts are read. The second part is the cart
     * index, and every digit in the message is joined into the available quantity. For example,
     * field ["lineItems", "1", "quantity"] with message "Only 3 left" gives index 1 and quantity
     * 3.
     */
    private fun parseOutOfStockProducts(checkoutUserErrors: List<Storefront.CheckoutUserError>?): List<OutOfStockProduct> = checkoutUserErrors?.filter { e ->
        e.field?.size.orZero() >= 2
    }?.mapNotNull { e ->
        try {
            val index = e.field?.get(1)?.toInt() ?: return@mapNotNull null
            val availableQuantity = e.message?.replace("[^0-9]+".toRegex(), "")?.toInt() ?: return@mapNotNull null

            OutOfStockProduct(
                index = index,
                availableQuantity = availableQuantity,
                message = e.message ?: ""
            )
        } catch (e: Exception) {
            // toInt throws NumberFormatException for a non-numeric index or a message with no
            // digits. Such entries are dropped instead of failing the whole parse.
            null
        }
    } ?: emptyList()

    /**
     * Parses the same error layout as the list overload, but reads the error list from a
     * credit-card completion payload.
     */
    private fun parseOutOfStockProducts(payload: Storefront.CheckoutCompleteWithCreditCardV2Payload): List<OutOfStockProduct> {
        return payload.checkoutUserErrors
            .filterNotNull()
            .filter { it.field?.size.orZero() >= 2 }
            .mapNotNull {
                // Unlike the list overload, this variant has no try/catch; an entry whose message
                // has no digits is dropped.
                val index = it.field[1].toIntOrNull() ?: return@mapNotNull null
                // Stripping non-digits from "Sold out" leaves an empty string. toIntOrNull returns
                // null for it, so the entry is skipped.
                val availableQuantity = it.message.replace("[^0-9]+".toRegex(), "").toIntOrNull() ?: return@mapNotNull null

                OutOfStockProduct(
                    index = index,
                    availableQuantity = availableQuantity,
                    message = it.message
                )
            }
    }

    // <------------------------------------------------->
    // <--------------------- Helpers -------------------->
    // <------------------------------------------------->

    private fun isDiscountCodeApplicable(discountCode: String, payload: Storefront.CheckoutDiscountCodeApplyV2Payload?): Boolean {
        // Returns false when the payload, the checkout, its discount applications or a matching
        // application is missing. Only an explicit applicable flag returns true.
        return payload?.checkout?.discountApplications?.findByDiscountCode(discountCode)?.applicable ?: false
    }

    private fun buildUpdateCheckoutLineItemsRetryWhen(doOnRetry: (() -> Unit)?): (GraphCallResult<Storefront.Mutation>) -> Boolean {
        // The predicate retries on any non-success result, and on a success that lacks the
        // line-items payload. Each evaluation is logged, and doOnRetry runs only when a retry
        // follows.
        return { result ->
            val shouldRetry = result !is GraphCallResult.Success || result.response.data?.checkoutLineItemsReplace == null
            val successfulString = if (result is GraphCallResult.Success) { "Response successful, retrying? $shouldRetry" } else { "Response unsuccessful, retrying" }
            Logger.logInfo("updateCheckoutItems", successfulString)
            if (shouldRetry) {
                doOnRetry?.invoke()
            }
            shouldRetry
        }
    }
}
