/*
 * Drives the cart and checkout repositories against the local shop: each test starts the shop as
 * the splash does, empties the cart, and runs its steps through onMain, which puts them on
 * Dispatchers.Main while runWithMainLooper pumps the main looper. The cart test merges lines and
 * rebuilds them from the ids kept in preferences; the checkout test follows one cart through
 * discount codes, shipping address, delivery estimates, a gift card and card payment, after which
 * cart, checkout and saved checkout are cleared. Shop Pay and Recharge subscriptions finish
 * through web checkout URLs.
 */
package co.belvirex.app.utils.repositories

import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.RechargeCheckout
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.IntervalUnit
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.datamodel.helpers.RawIdHelper
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartCheckoutRepositoryTest {

    /**
     * The same analytics parameters go with every add.
     */
    private val params = CartAnalyticsParams(CartAddSource.pdp_direct_add, CartAddType.product_add)

    @Before
    fun startWithAnEmptyCartInTheLocalShop() {
        LocalBackend.startTheShop()
        // Cleared on the main thread as well, as the repositories expect; otherwise a previous
        // test's cart would remain.
        onMain { CartRepository.clear() }
    }

    @Test
    fun sameLinesMergeAndTheCartIsRebuiltFromItsSavedIds() = onMain {
        CartRepository.addProduct(shirt(), params)
        CartRepository.addProduct(shirt(2), params)
        // One and then two of the same variant merge into a single line of 3.
        assertEquals(listOf(3), CartRepository.products.map { it.count })
        // 174.00 for 3 means 58.00 each, the figure the discount and subscription totals below
        // also build on.
        assertEquals(BigDecimal("174.00"), CartRepository.subtotal)
        assertEquals("USD", CartRepository.currency())

        // Only the in-memory list is emptied; initCart rebuilds the lines, product and count
        // included, from what preferences still hold.
        CartRepository.products = emptyList()
        CartRepository.initCart()
        assertEquals(listOf("Linen Button Shirt" to 3), CartRepository.products.map { it.product.title to it.count })

        // The count goes from 3 to 2, then the line is removed, emptying both the cart and its
        // saved items.
        CartRepository.decreaseItemCount(CartRepository.products.single())
        CartRepository.removeItem(CartRepository.products.single())
        assertTrue(CartRepository.products.isEmpty())
        assertTrue(PreferencesHelper.getInstance().cartItems.isEmpty())
    }

    @Test
    fun theCheckoutFollowsTheCartThroughDiscountAddressAndCardPayment() = onMain {
        CartRepository.addProduct(shirt(2), params)
        val created = CheckoutRepository.checkout()
        assertEquals(2, created.itemsCount)

        // The existing checkout follows the cart change without another checkout call.
        CartRepository.decreaseItemCount(CartRepository.products.single())
        assertEquals(1, CheckoutRepository.checkout!!.itemsCount)

        // An unknown code throws UserException and leaves no code applied.
        val unknown = runCatching { CheckoutRepository.applyDiscount("NOPE") }.exceptionOrNull()
        assertTrue(unknown is UserException)
        assertNull(CheckoutRepository.checkout!!.firstDiscountCodeIfApplicable)
        CheckoutRepository.applyDiscount("WELCOME10")
        assertEquals("WELCOME10", CheckoutRepository.checkout!!.firstDiscountCodeIfApplicable)
        // compareTo ignores scale; 5.80 is 10% of the single 58.00 shirt.
        assertEquals(0, BigDecimal("5.80").compareTo(CheckoutRepository.totalDiscountCodeDiscount))
        // A blank code removes the applied one and the discount falls to zero.
        CheckoutRepository.applyDiscount(" ")
        assertNull(CheckoutRepository.checkout!!.firstDiscountCodeIfApplicable)
        assertEquals(0, CheckoutRepository.totalDiscountCodeDiscount.signum())

        // FR is outside the shop's ship-to countries; CA is among them.
        assertTrue(CheckoutRepository.validateShippingCountry("FR") is ShippingFieldValidation.Invalid.StoreDoesNotShipToCountry)
        assertEquals(ShippingFieldValidation.Valid, CheckoutRepository.validateShippingCountry("CA"))
        val address = CheckoutAddress("Ada", "Lovelace", address1 = "1 Main St", city = "Springfield", state = "IL", countryCode = "US", zipCode = "62701")
        val addressed = CheckoutRepository.updateShippingAndBillingAddress(address)
        // The first shipping rate is selected once the address is set.
        assertEquals(addressed.shippingRates.first(), addressed.shippingLine)
        assertTrue(CheckoutRepository.isBillingEqualsShipping)
        val methods = CheckoutRepository.getEstimatedDeliveryDates()!!
        assertEquals(addressed.shippingRates.size, methods.size)
        // One estimate per rate, each dated, with the first marked selected like the shipping
        // line.
        assertTrue(methods.all { it.estimatedDeliveryDate != null } && methods.first().isSelected)

        CheckoutRepository.applyGiftCard("gift-0050-abcd")
        assertEquals(0, BigDecimal("50.00").compareTo(CheckoutRepository.totalGiftCard))
        assertEquals(listOf("ABCD"), CheckoutRepository.checkout!!.giftCardsLastCharacters)
        val due = CheckoutRepository.checkout!!.paymentDueV2!!.amountAsDecimal!!
        // What is due equals the total less the 50.00 gift card.
        assertEquals(0, (CheckoutRepository.checkout!!.total!!.amountAsDecimal!! - BigDecimal("50.00")).compareTo(due))
        CheckoutRepository.updateEmail("ada@example.com")
        CheckoutRepository.saveLocalCheckout(PaymentType.CREDIT_CARD)
        assertEquals(addressed.id, PreferencesHelper.getInstance().localCheckout!!.id)
        // Without a card on the checkout, completing fails with UserException.
        assertTrue(runCatching { CheckoutRepository.completeNativeCheckout() }.exceptionOrNull() is UserException)
        CheckoutRepository.updateCreditCard(CreditCard(12, 2030, "123", "4242424242424242", "Ada", "Lovelace"))
        CheckoutRepository.completeNativeCheckout()

        // A completed checkout empties the cart, drops the checkout and its saved copy and records
        // the first purchase.
        assertTrue(CartRepository.products.isEmpty())
        assertNull(CheckoutRepository.checkout)
        assertNull(PreferencesHelper.getInstance().localCheckout)
        assertTrue(PreferencesHelper.getInstance().hasMadeFirstPurchase)
    }

    @Test
    fun shopPayOpensTheWebCheckoutOnItsPaymentStep() = onMain {
        CartRepository.addProduct(shirt(), params)
        val url = CheckoutRepository.completeWebCheckout(PaymentType.SHOP_PAY)!!
        // The Shop Pay URL is the checkout's web URL with a Shop Pay payment parameter at the end.
        assertTrue(url, url.startsWith(CheckoutRepository.checkout!!.webUrl!!) && url.endsWith("payment=shop_pay"))
        assertTrue(CheckoutRepository.thanksMessage.isNotEmpty() && !CheckoutRepository.hasSubscriptionProducts)
    }

    @Test
    fun subscriptionsCheckOutThroughRecharge() = onMain {
        val subscription = RechargeProduct(PurchaseType.SUBSCRIPTION, 10.0, "1", orderIntervalUnit = IntervalUnit.MONTH)
        val item = shirt().copy(rechargeProduct = subscription)
        CartRepository.addProduct(item, params)
        // 52.20 is 90% of 58.00; the subtotal is rounded to two places before comparison because
        // it may carry more digits.
        assertEquals(0, BigDecimal("52.20").compareTo(CartRepository.subtotal.setScale(2, java.math.RoundingMode.HALF_UP)))

        // With a subscription in the cart the checkout comes back as a RechargeCheckout.
        val checkout = CheckoutRepository.checkout()
        assertTrue(checkout is RechargeCheckout && CheckoutRepository.hasSubscriptionProducts)
        assertEquals(BigDecimal("52.20"), checkout.total!!.amountAsDecimal)
        assertEquals(listOf(item.variant.id.toString()), checkout.lineItemVariants)
        val url = CheckoutRepository.completeWebCheckout(PaymentType.RECHARGE)!!
        // The Recharge URL ends with the checkout's id.
        assertTrue(url, url.endsWith("/r/checkout/${checkout.id}"))
        assertEquals("checkout.rechargeapps.com/r/purchase/thanks", CheckoutRepository.thanksMessage)
        assertFalse(CheckoutRepository.supportsFreeGift)
    }

    /**
     * Product 1002's first variant, wrapped in a cart line of count items.
     */
    private suspend fun shirt(count: Int = 1) = ShopifyProductsDataSource.findProductById(RawIdHelper.toProductId("1002"))!!
        .let { CartItem(it, it.variants.edges.first().node, count) }

    /** Repositories are used from the main thread (LiveData observers, view model scopes). */
    private fun <T> onMain(block: suspend () -> T): T = runWithMainLooper { withContext(Dispatchers.Main) { block() } }
}
