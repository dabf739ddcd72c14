/*
 * Adds to the base checkout contract the edits made while a checkout is in progress, keyed by
 * checkout id: note, address, email, line items, discounts and delivery-estimate attributes. It
 * also adds the two ways to complete a checkout, by credit card or with nothing to pay.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.checkout

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.dataSources.shopify.checkout.base.BaseCheckoutDataSourceInterface
import co.belvirex.app.utils.pokos.CreditCard

interface CheckoutDataSourceInterface : BaseCheckoutDataSourceInterface {
    val thanksMessage: String?
    val supportsFreeGift: Boolean

    /**
     * Most update methods return a nullable Checkout, but updateCheckoutLineItems and
     * completeCheckoutWithCreditCard return a non-null one.
     */
    suspend fun updateCheckoutNote(id: String, merchantNote: String): Checkout?

    suspend fun updateCheckout(id: String, address: CheckoutAddress): Checkout?

    suspend fun updateCheckout(id: String, email: String): Checkout?

    suspend fun updateCheckoutLineItems(id: String, items: List<CartItem>, doOnRetry: (() -> Unit)? = null): Checkout

    /**
     * The discount code comes before the checkout id here, which is the reverse of the other
     * methods.
     */
    suspend fun applyDiscount(discountCode: String, id: String): Checkout?

    suspend fun applyGiftCard(giftCard: String, id: String): Checkout? {
        // No op
        return null
    }

    /**
     * Unlike the other edit methods, this one takes the whole Checkout rather than its id.
     */
    suspend fun removeDiscountCode(checkout: Checkout): Checkout?

    suspend fun fetchCheckout(id: String): Checkout?

    suspend fun completeCheckoutWithCreditCard(
        checkout: Checkout,
        creditCard: CreditCard,
        cartProducts: List<CartItem>,
        billingAddress: CheckoutAddress,
        currencyCode: String,
        showSecurePaymentChallenge: (String?) -> Unit
    ): Checkout

    /**
     * Both completion paths take the cart products alongside the checkout, but only the card path
     * needs a billing address, a currency and a callback for the secure payment challenge.
     */
    suspend fun completeFreeCheckout(checkout: Checkout, cartProducts: List<CartItem>): Checkout?

    suspend fun updateCheckoutCustomAttributesWithEDD(id: String, eddNote: List<Map<String, String>>, checkout: Checkout): Checkout?
}
