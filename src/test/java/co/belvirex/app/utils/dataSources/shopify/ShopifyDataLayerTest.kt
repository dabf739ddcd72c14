/*
 * Robolectric tests that run the Shopify data sources against a local backend and check
 * collections, checkouts, discount codes and network failure. Before each test,
 * connectToTheLocalShop sets up preferences and offline Bugsnag, then points
 * ConfigDataSource.serverUrl at LocalBackend. It next completes the application startup query and
 * only then sets up the Shopify client, so the client is created after the URL is set. The tests
 * share the static data-source objects, so a test that changes the URL must restore it. The shirt
 * helper builds cart items from product 1002 for the checkout tests.
 */
package co.belvirex.app.utils.dataSources.shopify

import co.belvirex.app.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.appstartup.AppStartupRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.app.utils.startBugsnagOffline
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.GraphError
import com.shopify.buy3.Storefront
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShopifyDataLayerTest {

    @Before
    fun connectToTheLocalShop() {
        val context = RuntimeEnvironment.getApplication()
        PreferencesHelper.init(context)
        startBugsnagOffline(context)
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        // runBlocking makes the startup query finish before setupClient runs on the next line.
        runBlocking { AppStartupRepository.queryApplication("2FamRvR46D") }
        ShopifyHelper.setupClient(context)
    }

    @Test
    fun collectionsComeWithTheirProducts() = runWithMainLooper {
        // Asks for up to 10 products of collection 3004 and expects them in the order the backend
        // returns them.
        val outerwear = ShopifyCollectionsDataSource.findProductsByCollectionId("3004", 10)
        assertEquals(listOf("Packable Rain Shell", "Washed Denim Jacket"), outerwear.map { it.title })
        // The last product is Washed Denim Jacket, so this checks its first variant's price and
        // options.
        val variant = outerwear.last().variants.edges.first().node
        assertEquals(BigDecimal("120.00"), variant.priceV2.amountAsDecimal)
        assertTrue(variant.selectedOptions.any { it.name == "Size" })

        val sale = ShopifyCollectionsDataSource.findCollectionById(RawIdHelper.toCollectionId(3005L))
        assertEquals("Sale", sale.title)
        // Washed Denim Jacket is in both collections, so one product can belong to several
        // collections.
        assertEquals(listOf("Classic Cotton Tee", "Washed Denim Jacket", "Wrap Dress"), sale.products.edges.map { it.node.title })
    }

    @Test
    fun checkoutIsCreatedAddressedAndUpdated() = runWithMainLooper {
        val shirt = shirt(count = 2)

        val created = CheckoutDataSource.createCheckout(listOf(shirt), "ada@example.com", "US")
        assertEquals(listOf("Linen Button Shirt" to 2), created.products!!.map { it.title to it.quantity })
        // Two shirts give 116.00, so one shirt costs 58.00, which is the subtotal expected after
        // the quantity drops to 1.
        assertEquals(BigDecimal("116.00"), created.subtotal!!.amountAsDecimal)
        assertEquals("ada@example.com", created.email)

        val address = CheckoutAddress("Ada", "Lovelace", address1 = "1 Main St", city = "Springfield", state = "IL", countryCode = "US", zipCode = "62701")
        val addressed = CheckoutDataSource.updateCheckout(created.id, address)!!
        assertEquals("US", addressed.shippingAddress!!.countryCode)
        // After the address is set, the checkout's shipping line is expected to be the first
        // offered shipping rate.
        assertEquals(addressed.shippingRates.first(), addressed.shippingLine)

        // Line items are replaced by a copy of the shirt with count 1, not added on top of the
        // existing two.
        val updated = CheckoutDataSource.updateCheckoutLineItems(created.id, listOf(shirt.copy(count = 1)))
        assertEquals(1, updated.itemsCount)
        assertEquals(BigDecimal("58.00"), updated.subtotal!!.amountAsDecimal)
    }

    @Test
    fun aKnownDiscountCodeAppliesAndAnUnknownOneIsTheShoppersError() = runWithMainLooper {
        val checkout = CheckoutDataSource.createCheckout(listOf(shirt()), null, "US")

        assertEquals("WELCOME10", CheckoutDataSource.applyDiscount("WELCOME10", checkout.id)!!.firstDiscountCodeIfApplicable)

        // If applyDiscount returns without throwing, exceptionOrNull gives null and the cast
        // fails, which fails the test.
        val error = runCatching { CheckoutDataSource.applyDiscount("NOPE", checkout.id) }.exceptionOrNull() as UserException
        assertEquals("Unable to find a valid discount matching the code entered", error.message)
        assertEquals(Storefront.CheckoutErrorCode.DISCOUNT_NOT_FOUND, error.errorCode)
        // The error carries both the server's message and a string resource the app can show the
        // shopper.
        assertEquals(R.string.cart_error_discount_not_applied_to_items, error.messageRes)
    }

    /** With the shop out of reach, fetching a checkout retries and then ends in the error instead of waiting forever. */
    @Test
    fun fetchingACheckoutWhileTheShopCannotBeReachedEndsInAnErrorOnceTheRetriesRunOut() {
        // The checkout is created while the local shop still answers, so only the later fetch runs
        // against the unreachable address.
        val id = runWithMainLooper { CheckoutDataSource.createCheckout(listOf(shirt()), null, "US").id }
        ConfigDataSource.serverUrl = "http://127.0.0.1:1" // nothing answers there: every attempt fails
        // setupClient is called again after the URL change, as in connectToTheLocalShop, so the
        // client is rebuilt for the new address.
        ShopifyHelper.setupClient(RuntimeEnvironment.getApplication())
        try {
            val error = runWithMainLooper { runCatching { CheckoutDataSource.fetchCheckout(id) }.exceptionOrNull() }
            assertTrue(error is GraphError.NetworkError)
        } finally {
            // Runs even when the assertion fails, restoring the local URL and client in the shared
            // static objects.
            connectToTheLocalShop()
        }
    }

    /**
     * The !! makes the test fail with a null error if product 1002 is missing, and the item uses
     * the product's first variant.
     */
    private suspend fun shirt(count: Int = 1) = ShopifyProductsDataSource.findProductById(RawIdHelper.toProductId("1002"))!!
        .let { CartItem(it, it.variants.edges.first().node, count) }
}
