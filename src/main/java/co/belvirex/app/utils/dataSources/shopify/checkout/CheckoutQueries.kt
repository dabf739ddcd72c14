/*
 * Builds Shopify Storefront GraphQL queries and mutations for each checkout step: creating and
 * fetching a checkout, applying or removing discounts and gift cards, setting address, email,
 * note, custom attributes, shipping rate and line items, completing payment, and reading payment
 * status and shipping rates. Each function builds a definition object or an inline lambda and
 * hands it to ShopifyHelper's mutationWithCheckoutCountry or queryWithCheckoutCountry, returning
 * whatever that produces. Nothing here sends a request or reads a response; the functions only
 * build query objects.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.fragmentForCheckout
import co.belvirex.app.utils.extensions.fragmentForError

import com.google.android.gms.wallet.MaskedWallet
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input

/**
 * A stateless singleton: every call builds a new query object from its arguments alone, so nothing
 * carries over between calls.
 */
object CheckoutQueries {

    /**
     * queueToken defaults to null and is passed to CreateCheckoutDefinition unchanged, alongside
     * the create input.
     */
    fun createCheckoutQuery(input: Storefront.CheckoutCreateInput, queueToken: String? = null): Storefront.MutationQuery {
        return ShopifyHelper.mutationWithCheckoutCountry(CreateCheckoutDefinition(input, queueToken))
    }

    fun fetchCheckoutQuery(checkoutID: ID): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCheckoutCountry(FetchCheckoutDefinition(checkoutID))
    }

    fun discountQuery(discountCode: String, checkoutID: ID): Storefront.MutationQuery {
        return ShopifyHelper.mutationWithCheckoutCountry(DiscountDefinition(discountCode, checkoutID))
    }

    fun removeDiscountQuery(checkoutID: ID): Storefront.MutationQuery {
        return ShopifyHelper.mutationWithCheckoutCountry(RemoveDiscountDefinition(checkoutID))
    }

    fun giftCardQuery(giftCard: String, checkoutID: ID): Storefront.MutationQuery {
        return ShopifyHelper.mutationWithCheckoutCountry(GiftCardDefinition(giftCard, checkoutID))
    }

    fun updateCheckoutQuery(checkoutID: ID, maskedWallet: MaskedWallet): Storefront.MutationQuery {
        // Every address field is copied from the wallet's buyer shipping address, and no other
        // part of the masked wallet is read.
        val buyerShippingAddress = maskedWallet.buyerShippingAddress
        val address = Storefront.MailingAddressInput().apply {
            setCity(buyerShippingAddress.locality)
            setCountry(buyerShippingAddress.countryCode)
            setProvince(buyerShippingAddress.administrativeArea)
            setZip(buyerShippingAddress.postalCode)
            setAddress1(buyerShippingAddress.address1)
            setAddress2(buyerShippingAddress.address2)
            // The wallet only provides a full name; split it at the first space
            setFirstName(buyerShippingAddress.name.substringBefore(" "))
            // Example: "Ana Maria Lopez" gives first name "Ana" and last name "Maria Lopez". If
            // the name has no space, both substring calls return the whole name, so "Cher" fills
            // both the first and last name.
            setLastName(buyerShippingAddress.name.substringAfter(" "))
        }

        return ShopifyHelper.mutationWithCheckoutCountry(UpdateCheckoutDefinition(address, checkoutID))
    }

    /**
     * This overload takes the address from CheckoutAddress.toMailingAddress and sends it through
     * UpdateCheckoutAddressDefinition rather than UpdateCheckoutDefinition.
     */
    fun updateCheckoutQuery(checkoutID: ID, address: CheckoutAddress): Storefront.MutationQuery {
        val input = address.toMailingAddress()
        return ShopifyHelper.mutationWithCheckoutCountry(UpdateCheckoutAddressDefinition(input, checkoutID))
    }

    /**
     * shippingRateHandle may be null and is passed on as given.
     */
    fun updateShippingRateQuery(checkoutID: ID, shippingRateHandle: String?): Storefront.MutationQuery {
        return ShopifyHelper.mutationWithCheckoutCountry(UpdateShippingRateDefinition(checkoutID, shippingRateHandle))
    }

    /**
     * This third updateCheckoutQuery overload is chosen by its String argument and sets the email
     * rather than an address.
     */
    fun updateCheckoutQuery(checkoutID: ID, email: String): Storefront.MutationQuery {
        return ShopifyHelper.mutationWithCheckoutCountry(UpdateCheckoutEmailDefinition(checkoutID, email))
    }

    fun updateCheckoutNoteQuery(checkoutID: ID, merchantNote: String): Storefront.MutationQuery {
        return ShopifyHelper.mutationWithCheckoutCountry(UpdateCheckoutNoteDefinition(merchantNote, checkoutID))
    }

    fun updateCheckoutCustomAttributesWithEDDQuery(
        checkoutID: ID,
        eddNoteList: List<Map<String, String>>
    ): Storefront.MutationQuery {
        // This mutation is built inline in a lambda that receives the mutation, instead of through
        // a definition class.
        return ShopifyHelper.mutationWithCheckoutCountry { mutation ->
            val input = Storefront.CheckoutAttributesUpdateV2Input().apply {
                // Each map yields one attribute from its "key" and "value" entries. Any other
                // entries are ignored, and a missing entry passes null to the constructor.
                setCustomAttributesInput(Input.value(eddNoteList.map {
                    Storefront.AttributeInput(it["key"], it["value"])
                }))
                setAllowPartialAddressesInput(Input.value(false))
            }
            // The selection asks for checkoutUserErrors and the updated checkout, so both come
            // back in one response.
            mutation.checkoutAttributesUpdateV2(checkoutID, input) {
                it.checkoutUserErrors {
                    fragmentForError(it)
                }.checkout {
                    fragmentForCheckout(it)
                }
            }
        }
    }

    /**
     * checkoutID is nullable here and is handed to the mutation as given.
     */
    fun completeCheckoutQuery(
        checkoutID: ID?,
        paymentInput: Storefront.TokenizedPaymentInputV3
    ): Storefront.MutationQuery {
        // This selects the user errors and the payment, not the checkout, using the shared error
        // and payment definitions.
        return ShopifyHelper.mutationWithCheckoutCountry { mutation ->
            mutation.checkoutCompleteWithTokenizedPaymentV3(checkoutID, paymentInput) { query ->
                query.checkoutUserErrors(CompleteCheckoutUserErrorDefinition)
                    .payment(CompleteCheckoutPaymentDefinition)
            }
        }
    }

    fun updateCheckoutLineItemsQuery(checkoutID: ID, cartItems: List<CartItem>): Storefront.MutationQuery {
        // Cart items are trimmed first, so any item that trimInputArrayToShopLimit drops is left
        // out of the mutation. Each kept item becomes a line item with its count as the quantity,
        // its variant id, and its attribute input.
        val lineItems = ShopifyHelper.trimInputArrayToShopLimit(cartItems)
            .map { item ->
                val lineItem = Storefront.CheckoutLineItemInput(item.count, item.variant.id)
                lineItem.setCustomAttributes(item.attributesInput)
                lineItem
            }

        return ShopifyHelper.mutationWithCheckoutCountry(UpdateLineItemsDefinition(lineItems, checkoutID))
    }

    fun completeCheckoutWithCreditCardQuery(
        checkoutID: ID,
        paymentInput: Storefront.CreditCardPaymentInputV2
    ): Storefront.MutationQuery {
        return ShopifyHelper.mutationWithCheckoutCountry(CompleteCheckoutWithCreditCardDefinition(checkoutID, paymentInput))
    }

    fun completeFreeCheckoutQuery(checkoutID: ID): Storefront.MutationQuery {
        return ShopifyHelper.mutationWithCheckoutCountry(CompleteFreeCheckoutDefinition(checkoutID))
    }

    /**
     * Unlike pollForPaymentQuery, this takes a nullable payment ID and passes it to
     * RetrievePaymentDefinition as given.
     */
    fun retrievePaymentQuery(paymentID: ID?): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCheckoutCountry(RetrievePaymentDefinition(paymentID))
    }

    fun pollForPaymentQuery(paymentID: ID): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCheckoutCountry(PollForPaymentDefinition(paymentID))
    }

    /**
     * This builds a root query, not a mutation, for the checkout's shipping rates.
     */
    fun shippingRatesQuery(checkoutID: ID): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCheckoutCountry(ShippingRatesDefinition(checkoutID))
    }
}
