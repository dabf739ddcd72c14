/*
 * Builds the Storefront GraphQL selection for each checkout step as a small definition class that
 * captures its arguments in the constructor and writes the selection when the SDK calls define.
 * Query definitions look up a checkout or payment by global id through node and narrow it with
 * onCheckout or onPayment. Mutation definitions pass the captured id and input to one checkout
 * mutation. The two objects at the end are reused, so credit-card completion, payment retrieval
 * and payment polling all read the same payment fields.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout

import co.belvirex.app.utils.extensions.fragmentForCheckout
import co.belvirex.app.utils.extensions.fragmentForError
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

// The Storefront requests of CheckoutQueries. Each mutation selects its user errors and the
// checkout (fragmentForCheckout), or the payment for the completing ones.

class CreateCheckoutDefinition(
    private val input: Storefront.CheckoutCreateInput,
    private val queueToken: String?,
) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        // The queue token is sent as an argument and selected back, because a throttled shop
        // answers with a token that BaseCheckoutDataSource polls the queue with and then passes
        // into the next create call.
        query.checkoutCreate(input, { it.queueToken(queueToken) }) { payload ->
            payload.checkoutUserErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }.queueToken()
        }
    }
}

class FetchCheckoutDefinition(private val checkoutID: ID) : Storefront.QueryRootQueryDefinition {
    override fun define(query: Storefront.QueryRootQuery) {
        // node resolves any global id, and onCheckout adds fields only when the id names a
        // checkout, so callers cast the answered node to Storefront.Checkout.
        query.node(checkoutID) { node -> node.onCheckout { fragmentForCheckout(it) } }
    }
}

/** The checkout with its available shipping rates (computed once the address is known). */
class ShippingRatesDefinition(private val checkoutID: ID) : Storefront.QueryRootQueryDefinition {
    override fun define(query: Storefront.QueryRootQuery) {
        // This is the same selection as FetchCheckoutDefinition. BaseCheckoutDataSource repeats
        // the call until availableShippingRates.ready is true, so fragmentForCheckout must select
        // that flag or the retries never stop.
        query.node(checkoutID) { node -> node.onCheckout { fragmentForCheckout(it) } }
    }
}

class DiscountDefinition(private val discountCode: String, private val checkoutID: ID) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        query.checkoutDiscountCodeApplyV2(discountCode, checkoutID) { payload ->
            payload.checkoutUserErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }
        }
    }
}

class RemoveDiscountDefinition(private val checkoutID: ID) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        // The mutation takes no code and removes whatever code the checkout has applied.
        query.checkoutDiscountCodeRemove(checkoutID) { payload ->
            payload.checkoutUserErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }
        }
    }
}

class GiftCardDefinition(private val giftCard: String, private val checkoutID: ID) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        // The single card code is wrapped in a list because the mutation appends a list of gift
        // cards.
        query.checkoutGiftCardsAppend(listOf(giftCard), checkoutID) { payload ->
            payload.checkoutUserErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }
        }
    }
}

/** The shipping address from a Google Pay wallet. */
class UpdateCheckoutDefinition(
    address: Storefront.MailingAddressInput,
    checkoutID: ID,
) : Storefront.MutationQueryDefinition by UpdateCheckoutAddressDefinition(address, checkoutID)

/**
 * UpdateCheckoutDefinition delegates to this class, so changing this selection also changes the
 * Google Pay address update.
 */
class UpdateCheckoutAddressDefinition(
    private val address: Storefront.MailingAddressInput,
    private val checkoutID: ID,
) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        query.checkoutShippingAddressUpdateV2(address, checkoutID) { payload ->
            payload.checkoutUserErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }
        }
    }
}

class UpdateShippingRateDefinition(private val checkoutID: ID, private val shippingRateHandle: String?) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        // shippingRateHandle is the handle of one of the rates that ShippingRatesDefinition
        // returned; BaseCheckoutDataSource passes ShippingRate.handle.
        query.checkoutShippingLineUpdate(checkoutID, shippingRateHandle) { payload ->
            payload.checkoutUserErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }
        }
    }
}

class UpdateCheckoutEmailDefinition(private val checkoutID: ID, private val email: String) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        query.checkoutEmailUpdateV2(checkoutID, email) { payload ->
            payload.checkoutUserErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }
        }
    }
}

class UpdateCheckoutNoteDefinition(private val merchantNote: String, private val checkoutID: ID) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        // Builds an attributes input with only the note set.
        query.checkoutAttributesUpdateV2(checkoutID, Storefront.CheckoutAttributesUpdateV2Input().setNote(merchantNote)) { payload ->
            payload.checkoutUserErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }
        }
    }
}

/** Replaces all lines; this payload reports userErrors rather than checkoutUserErrors. */
class UpdateLineItemsDefinition(
    private val lineItems: List<Storefront.CheckoutLineItemInput>,
    private val checkoutID: ID,
) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        query.checkoutLineItemsReplace(lineItems, checkoutID) { payload ->
            payload.userErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }
        }
    }
}

class CompleteCheckoutWithCreditCardDefinition(
    private val checkoutID: ID,
    private val paymentInput: Storefront.CreditCardPaymentInputV2,
) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        // It uses the shared objects rather than lambdas, so its errors and payment match what
        // polling and retrieval read; no checkout is selected here.
        query.checkoutCompleteWithCreditCardV2(checkoutID, paymentInput) { payload ->
            payload.checkoutUserErrors(CompleteCheckoutUserErrorDefinition).payment(CompleteCheckoutPaymentDefinition)
        }
    }
}

class CompleteFreeCheckoutDefinition(private val checkoutID: ID) : Storefront.MutationQueryDefinition {
    override fun define(query: Storefront.MutationQuery) {
        // A free checkout needs no payment input, so this payload selects the checkout rather than
        // a payment.
        query.checkoutCompleteFree(checkoutID) { payload ->
            payload.checkoutUserErrors { fragmentForError(it) }.checkout { fragmentForCheckout(it) }
        }
    }
}

/** The payment with the checkout it pays. */
class RetrievePaymentDefinition(private val paymentID: ID?) : Storefront.QueryRootQueryDefinition {
    override fun define(query: Storefront.QueryRootQuery) {
        // payment.checkout returns the same PaymentQuery builder, so the shared definition adds
        // the payment fields next to the checkout fragment in one selection.
        query.node(paymentID) { node ->
            node.onPayment { payment -> CompleteCheckoutPaymentDefinition.define(payment.checkout { fragmentForCheckout(it) }) }
        }
    }
}

/** The payment's state, polled until its transaction succeeds or fails. */
class PollForPaymentDefinition(private val paymentID: ID) : Storefront.QueryRootQueryDefinition {
    override fun define(query: Storefront.QueryRootQuery) {
        // Unlike RetrievePaymentDefinition, this selects no checkout, so each poll asks only for
        // the payment's state.
        query.node(paymentID) { node -> node.onPayment(CompleteCheckoutPaymentDefinition) }
    }
}

object CompleteCheckoutUserErrorDefinition : Storefront.CheckoutUserErrorQueryDefinition {
    override fun define(query: Storefront.CheckoutUserErrorQuery) {
        // These are the same error fields as the lambda-based mutations, wrapped in an object so
        // the completion payload can take a definition instance.
        fragmentForError(query)
    }
}

object CompleteCheckoutPaymentDefinition : Storefront.PaymentQueryDefinition {
    override fun define(query: Storefront.PaymentQuery) {
        // Every definition that uses this object reads exactly these fields, so a field added here
        // appears in completion, retrieval and polling alike.
        query.ready().errorMessage().nextActionUrl().transaction { it.statusV2() }
    }
}
