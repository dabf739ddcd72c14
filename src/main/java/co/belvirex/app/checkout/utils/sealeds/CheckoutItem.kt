/*
 * Models each checkout row as an immutable data class that carries only what its row shows, tagged
 * with a fixed view type number.
 */
package co.belvirex.app.checkout.utils.sealeds

import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.ShippingMethod
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.pokos.CreditCard

/** The rows of the checkout screen; [viewType] is what CheckoutAdapter switches on. */
sealed class CheckoutItem(val viewType: Int) {

    /**
     * Each subclass has its own view type number, from 0 to 5.
     */
    data class Session(val userEmail: String?) : CheckoutItem(0)

    data class Shipping(val shippingAddress: CheckoutAddress, val shippingMethod: ShippingMethod?) : CheckoutItem(1)

    data class CardPayment(
        val creditCard: CreditCard?,
        val billingEqualsShipping: Boolean,
        val billingAddress: String?,
        val isStoreSelected: Boolean
    ) : CheckoutItem(2)

    data class Payment(val paymentType: PaymentType) : CheckoutItem(3)

    /**
     * Amounts are held as ready-to-show strings. Gift card, discounts, duties and notes are
     * nullable and may be absent, while subtotal, shipping, tax and total are always present.
     */
    data class Summary(
        val subtotal: String,
        val shipping: String,
        val tax: String,
        val giftCard: String?,
        val appliedDiscounts: String?,
        val discount: String?,
        val itemCount: Int,
        val total: String,
        val notes: String?,
        val isNotesEnabled: Boolean,
        val products: List<CartItem>,
        val totalDuties: String?,
        val formattedZero: String
    ) : CheckoutItem(4)

    data class SelectedStore(val storeLocation: StoreLocation) : CheckoutItem(5)
}
