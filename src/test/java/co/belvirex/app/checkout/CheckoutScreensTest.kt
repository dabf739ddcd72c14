/*
 * Drives the checkout's screens under Robolectric against the local shop. Before each test, the
 * checkout, the stored card and the cart are cleared, and a fresh checkout is made holding one
 * cart item. Each test then fills a screen's form, clicks its button and reads back what
 * CheckoutRepository kept. Setup and every repository call go through onMain, which runs a
 * suspending block on Dispatchers.Main and hands its result back to the test thread. Screens save
 * asynchronously, so waitUntil pumps the main looper until the screen finishes, and dialogMessage
 * reads any error dialog through ShadowDialog.
 */
package co.belvirex.app.checkout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import co.belvirex.app.R as BaseR
import co.belvirex.app.address.R as AddressR
import co.belvirex.app.address.utils.customviews.ShippingFieldView
import co.belvirex.app.checkout.R as CheckoutR
import co.belvirex.app.checkout.modules.checkout.shippingMethods.ShippingMethodsViewModel
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Money
import co.belvirex.app.models.checkout.ShippingMethod
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.enums.AddressableActivities
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The checkout's screens as the checkout opens them, against the local shop. */
@RunWith(RobolectricTestRunner::class)
class CheckoutScreensTest {

    /**
     * The Robolectric application, used for string resources, intents and setting up the client.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun aCheckoutForOneShirt() {
        // Runs before any repository call, because the product lookup below reads from the shop.
        LocalBackend.startTheShop()
        onMain {
            // Clearing comes first so that no checkout, card or cart from an earlier test leaks
            // into this one.
            CheckoutRepository.clear()
            CheckoutRepository.updateCreditCard(null)
            CartRepository.clear()
            // The !! makes setup fail at once if the shop has no product 1002.
            val shirt = ShopifyProductsDataSource.findProductById(RawIdHelper.toProductId("1002"))!!
            // Only the product's first variant goes into the cart. The analytics params are
            // required by addProduct, but no test here checks them.
            CartRepository.addProduct(CartItem(shirt, shirt.variants.edges.first().node), CartAnalyticsParams(CartAddSource.cart_increase_quantity, CartAddType.cart_add))
            // Creates the checkout that every test reads back through CheckoutRepository.checkout.
            CheckoutRepository.checkout()
        }
    }

    @Test
    fun theShippingAddressIsSavedOnTheCheckout() {
        val screen = open(AddressableActivities.SHIPPING_ADDRESS_ACTIVITY)
        // Values go to the six fields in fill's order. The full name has two words, so it passes
        // the name check that the next test trips.
        fill(screen, "ada@example.com", "Ada Lovelace", "1 Main St", "Springfield", "62701", "Illinois")
        screen.findViewById<android.view.View>(AddressR.id.saveAddressButton).performClick()

        // Saving is asynchronous, so the screen finishing is the sign that it is done; after that,
        // RESULT_OK is expected.
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val address = CheckoutRepository.checkout!!.shippingAddress!!
        // Only city and country are compared. The country is expected to be US even though fill
        // sets no country field.
        assertEquals("Springfield" to "US", address.city to address.countryCode)
        // Saving an address is also expected to leave a shipping line on the checkout.
        assertTrue(CheckoutRepository.checkout!!.shippingLine != null)

        // The next checkout's form starts empty.
        onMain {
            // A new checkout after clear() must not carry the saved address into the next form.
            CheckoutRepository.clear()
            CheckoutRepository.checkout()
        }
        assertEquals("", open(AddressableActivities.SHIPPING_ADDRESS_ACTIVITY).findViewById<ShippingFieldView>(AddressR.id.cityShippingField).text)
    }

    @Test
    fun aNameWithoutALastNameIsRefusedAndNothingIsSaved() {
        val screen = open(AddressableActivities.SHIPPING_ADDRESS_ACTIVITY)
        // The full name is a single word, so the full-name check must refuse it.
        fill(screen, "ada@example.com", "Ada", "1 Main St", "Springfield", "62701", "Illinois")
        screen.findViewById<android.view.View>(AddressR.id.saveAddressButton).performClick()
        // A plain idle() is used here because the screen is not expected to finish; it lets the
        // error dialog show.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(context.getString(BaseR.string.address_error_full_name), dialogMessage())
        assertFalse(screen.isFinishing)
        // Failed validation must leave the checkout without any shipping address.
        assertTrue(CheckoutRepository.checkout!!.shippingAddress == null)
    }

    @Test
    fun theOrderNoteIsSavedOnTheCheckout() {
        // The notes screen is built directly from its class rather than through
        // AddressableActivities.
        val screen = Robolectric.buildActivity(co.belvirex.app.checkout.modules.notes.NotesActivity::class.java).setup().get()
        screen.findViewById<EditText>(CheckoutR.id.notesEditText).setText("Leave it at the door")
        screen.findViewById<android.view.View>(CheckoutR.id.addNotesButton).performClick()

        waitUntil { screen.isFinishing }
        // The note is read straight from the checkout once the screen has finished.
        assertEquals("Leave it at the door", CheckoutRepository.checkout!!.note)
    }

    @Test
    fun anInvalidCardIsRefusedAndAValidOneIsKeptForPayment() {
        val screen = Robolectric.buildActivity(co.belvirex.app.checkout.modules.creditcard.CreditCardActivity::class.java).setup().get()
        val form = screen.findViewById<com.devmarvel.creditcardentry.library.CreditCardForm>(CheckoutR.id.creditCardForm)
        // This number and the one set later differ only in their last digit. The screen must
        // refuse this one with the invalid-card dialog and store no card.
        form.setCardNumber("4242424242424241", false)
        form.setExpDate("12/39", false)
        form.setSecurityCode("123", false)
        screen.findViewById<android.view.View>(CheckoutR.id.addPaymentButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(BaseR.string.checkout_error_invalid_card), dialogMessage())
        // The refused card must not reach the repository.
        assertTrue(CheckoutRepository.creditCard == null)

        form.setCardNumber("4242424242424242", false)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // past the button's double-tap guard
        screen.findViewById<android.view.View>(CheckoutR.id.addPaymentButton).performClick()
        waitUntil { screen.isFinishing }
        // The two-digit year typed into the form is kept as a four-digit expiry year.
        assertEquals("4242424242424242" to 2039, CheckoutRepository.creditCard!!.cardNumber to CheckoutRepository.creditCard!!.expiryYear)
    }

    @Test
    fun aShippingMethodChosenWhileTheShopCannotBeReachedEndsInTheShippingError() {
        ConfigDataSource.serverUrl = "http://127.0.0.1:1" // nothing answers there: the update and the reload fail
        // The client is set up again after the URL change, so its requests go to the new URL.
        ShopifyHelper.setupClient(context)
        try {
            // The view model is created on the main dispatcher, like every other call on it.
            val shipping = onMain { ShippingMethodsViewModel() }
            onMain { shipping.onShippingMethodSelected(ShippingMethod("Standard", shippingRate = ShippingRate("standard", Money("5.00", "USD"), "Standard"))) }
            shadowOf(Looper.getMainLooper()).idle()
            // errorLiveEvent carries the string resource id itself, not the text.
            assertEquals(BaseR.string.checkout_shipping_method_error, shipping.errorLiveEvent.value)
        } finally {
            // Restarting the shop in finally gives later tests a working shop even when an
            // assertion above fails.
            LocalBackend.startTheShop()
        }
    }

    /**
     * Resolves the activity class named by the intent that AddressableActivities builds for this
     * package. It then builds and sets up that activity with an explicit intent, and idles the
     * main looper so the screen's first work runs before it is returned.
     */
    private fun open(screen: AddressableActivities): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(screen.getIntentFor(context.packageName).component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, Intent(context, type)).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Sets the shipping fields in this order: email, full name, street, city, zip code, state. zip
     * stops at the shorter list, so fewer values leave the later fields untouched and extra values
     * are ignored.
     */
    private fun fill(screen: Activity, vararg values: String) {
        val ids = listOf(AddressR.id.emailShippingField, AddressR.id.fullNameShippingField, AddressR.id.streetShippingField,
            AddressR.id.cityShippingField, AddressR.id.zipCodeShippingField, AddressR.id.stateShippingField)
        ids.zip(values).forEach { (id, value) -> screen.findViewById<ShippingFieldView>(id).setText(value) }
    }

    /**
     * Reads the message of the most recent dialog. The cast fails if that dialog is not an
     * AlertDialog, and the result is null when the dialog has no message view.
     */
    private fun dialogMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()

    /**
     * Polls done, idling the main looper and sleeping 10 ms between tries. Once the deadline
     * passes, check throws IllegalStateException("timed out"), so the default 20 000 ms allows at
     * most about 2000 tries.
     */
    private fun waitUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Runs block on Dispatchers.Main inside runWithMainLooper and returns its value to the caller.
     */
    private fun <T> onMain(block: suspend () -> T): T = runWithMainLooper { withContext(Dispatchers.Main) { block() } }
}
