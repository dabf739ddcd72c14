/*
 * Drives a Google Pay purchase in three suspend steps built on BaseCheckoutDataSource. First it
 * creates the checkout. Then it gives the checkout the masked wallet's address and reads back the
 * shipping rates. Finally it completes the checkout with the full wallet's payment token. Each
 * step takes the Checkout from the step before and addresses Shopify by its global id. User errors
 * become a UserException, except at completion, where they become an unready Payment. As a
 * singleton, it shares the base class's throttle LiveData and queue poller with every caller.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.googlepay

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.Payment
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.dataSources.shopify.checkout.CheckoutQueries
import co.belvirex.app.utils.dataSources.shopify.checkout.base.BaseCheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.shopify.asCheckout
import co.belvirex.app.utils.extensions.shopify.asPayment
import co.belvirex.app.utils.extensions.shopify.getAllErrorMessages
import co.belvirex.app.utils.pokos.UserException
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.shopify.buy3.Storefront
import com.shopify.buy3.pay.PayCart
import com.shopify.graphql.support.ID
import java.util.UUID

/**
 * The Storefront checkout of a Google Pay purchase: created from the cart's lines (or one product),
 * addressed from the masked wallet, paid with the full wallet's token.
 */
object GooglePayCheckoutDataSource : BaseCheckoutDataSource() {

    /**
     * Null cart entries are dropped, and an empty country code becomes null, so the base class
     * sets no buyer identity instead of calling CountryCode.valueOf(""), which throws.
     */
    suspend fun createCheckout(products: List<CartItem?>, email: String?, countryCode: String?): Checkout =
        createCheckout(products.filterNotNull(), email, countryCode?.takeIf { it.isNotEmpty() })

    /** Ships to the wallet's address; the rates the shop offers there. */
    suspend fun updateCheckout(checkout: Checkout, maskedWallet: MaskedWallet): List<ShippingRate> {
        val payload = ShopifyHelper.mutationCancellableCall(CheckoutQueries.updateCheckoutQuery(ID(checkout.id), maskedWallet))
            .checkoutShippingAddressUpdateV2
        // A missing checkout or any user error throws UserException carrying the errors' messages.
        val addressed = payload?.checkout?.takeIf { payload.checkoutUserErrors.isNullOrEmpty() }
            ?: throw UserException(payload?.checkoutUserErrors.getAllErrorMessages())
        // The rates depend on the address, so they are fetched only now; fetchShippingRates polls
        // until the shop marks them ready.
        return fetchShippingRates(addressed.asCheckout()).shippingRates
    }

    /** Charges the wallet's payment token for the checkout's total in [currency]; the receipt goes to the wallet's email. */
    suspend fun completeCheckout(checkout: Checkout, fullWallet: FullWallet, payCart: PayCart, currency: String): Payment {
        // The String overload of updateCheckoutQuery sets the wallet's email on the checkout; the
        // step is skipped when the wallet has no email.
        fullWallet.email?.let { ShopifyHelper.mutationCancellableCall(CheckoutQueries.updateCheckoutQuery(ID(checkout.id), it)) }
        val billing = fullWallet.buyerBillingAddress
        // The amount falls back from paymentDueV2 to total, then to the PayCart's total. The UUID
        // is the payment's idempotency key, new on each call. The billing name is split at its
        // first space: "First Middle Last" gives "First" and "Middle Last", while a name with no
        // space fills both fields with the whole name.
        val payment = Storefront.TokenizedPaymentInputV3(
            Storefront.MoneyInput((checkout.paymentDueV2 ?: checkout.total)?.amount ?: payCart.totalPrice?.toPlainString(), Storefront.CurrencyCode.valueOf(currency)),
            UUID.randomUUID().toString(),
            Storefront.MailingAddressInput()
                .setFirstName(billing?.name?.substringBefore(" "))
                .setLastName(billing?.name?.substringAfter(" "))
                .setAddress1(billing?.address1)
                .setAddress2(billing?.address2)
                .setCity(billing?.locality)
                .setProvince(billing?.administrativeArea)
                .setZip(billing?.postalCode)
                .setCountry(billing?.countryCode),
            fullWallet.paymentMethodToken?.token,
            Storefront.PaymentTokenType.GOOGLE_PAY
        )
        val payload = ShopifyHelper.mutationCancellableCall(CheckoutQueries.completeCheckoutQuery(ID(checkout.id), payment))
            .checkoutCompleteWithTokenizedPaymentV3
        // When the payload is missing there are no errors and no payment, which also yields the
        // unready Payment below.
        val errors = payload?.checkoutUserErrors.orEmpty()
        // Any user error discards a returned payment; the answer is Payment(ready = false) with
        // the joined messages, and an empty message string becomes a null errorMessage.
        return payload?.payment?.takeIf { errors.isEmpty() }?.asPayment()
            ?: Payment(ready = false, errorMessage = errors.getAllErrorMessages().takeIf { it.isNotEmpty() })
    }
}
