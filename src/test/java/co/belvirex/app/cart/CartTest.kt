/*
 * Drives the cart and checkout screens end to end under Robolectric against a local shop backend.
 * Each test starts from the splash, puts products in the cart through CartRepository, opens
 * screens with AppStart and clicks through them while polling the main looper. The repositories
 * are singletons shared by all tests, so the @Before step clears their stuck live data, points the
 * config at the local backend and empties checkout and cart. Tests that sign in log out at their
 * end. Started screens are picked up with startedBy and run with AppStart.startNext, and their
 * results are passed back with receiveResult as Android would. Network answers arrive on other
 * threads, which is why almost every check sits behind waitFor instead of a single idle.
 */
package co.belvirex.app.cart

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.cart.utils.pokos.GiftProductItem
import co.belvirex.app.checkout.modules.processing.ProcessingActivity
import co.belvirex.app.launch.AppStart
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.repositories.abandoned.checkout.AbandonedCheckoutRepository
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import com.belvirex.tracker.events.WishlistAddType
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.app.utils.sealeds.exceptions.CheckoutException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.enums.AddressableActivities
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType
import com.google.android.gms.identity.intents.model.UserAddress
import com.google.android.gms.wallet.Wallet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The cart (J9) and the checkout it opens (J10) from the app's start, against the local shop. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The intent the splash hands on; only the Google Pay test starts it, to reach the main screen
     * through onboarding.
     */
    private var onboarding: Intent? = null

    @Before
    fun startTheApp() {
        // Must run before anything posts to the repositories, since a leftover pending value would
        // swallow this test's posts.
        unstickTheRepositoriesLiveData()
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        // Launches the splash and keeps the second value it returns, the onboarding intent.
        onboarding = AppStart.launchSplash().second
        // Drops what the splash started, so later reads of the application's started activities
        // see only what this test causes.
        shadowOf(app).clearNextStartedActivities()
        // Repository changes run on the main dispatcher, as the app makes them.
        onMain {
            CheckoutRepository.clear()
            CartRepository.clear()
        }
    }

    // region J9 cart

    @Test
    fun theCartShowsItsLineRaisesTheQuantityAndTakesADiscountCode() {
        add("1002")
        val cart = open(AddressableActivities.CART_ACTIVITY)
        val list = cart.findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts laid-out rows, so this waits until the adapter has bound the single
        // line.
        waitFor { list.childCount == 1 }
        assertEquals(listOf("Linen Button Shirt", "S / Sand", "$58.00"),
            listOf(R.id.itemName, R.id.itemVariant, R.id.itemPrice).map { list.getChildAt(0).findViewById<TextView>(it).text.toString() })

        // Raising the quantity must update count and subtotal together: 2 items at $58.00 give
        // $116.00.
        list.getChildAt(0).findViewById<View>(R.id.addItemCount).performClick()
        waitFor { cart.text(R.id.itemsCount) == "2 items" }
        assertEquals("$116.00", cart.text(R.id.subtotal))

        // WELCOME10 is expected to take 10 percent: 116.00 less 11.60 leaves the 104.40 asserted
        // as the final subtotal.
        applyDiscount(cart, "WELCOME10")
        waitFor { cart.text(R.id.discountCode) == "Discount applied: WELCOME10" }
        assertEquals("$104.40", cart.text(R.id.finalSubtotal))
    }

    @Test
    fun aSubscriptionWithNoDiscountCountsAtItsFullPrice() {
        onMain {
            // A subscription whose discountAmount is zero, so the subtotal must stay at the
            // one-time price of $58.00.
            val shirt = product("1002").apply { rechargeProduct = RechargeProduct(PurchaseType.SUBSCRIPTION, discountAmount = 0.0) }
            CartRepository.addProduct(shirt, CartAnalyticsParams(CartAddSource.pdp_direct_add, CartAddType.product_add))
        }
        val cart = open(AddressableActivities.CART_ACTIVITY)
        waitFor { cart.findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }
        assertEquals("$58.00", cart.text(R.id.subtotal))
    }

    @Test
    fun aCodeTheShopRefusesIsShownAndTheTotalStays() {
        add("1002")
        val cart = open(AddressableActivities.CART_ACTIVITY)
        waitFor { cart.findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }

        applyDiscount(cart, "BIG20") // needs a subtotal of 150
        // A refused code surfaces as the discount error dialog; the final subtotal stays hidden
        // and the field keeps its prompt text.
        waitFor { dialogTitle() == app.getString(R.string.cart_error_title_discount) }
        assertEquals(View.GONE, cart.findViewById<View>(R.id.finalSubtotal).visibility)
        assertEquals(app.getString(R.string.cart_apply_discount), cart.text(R.id.discountCode))
    }

    @Test
    fun aGiftCardIsTakenAndAnEmptyOneIsRefused() {
        add("1002")
        val cart = open(AddressableActivities.CART_ACTIVITY)
        waitFor { cart.findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }

        // This code is expected to be refused: the gift-card error title must appear and the field
        // keep its prompt.
        enterCode(cart, R.id.giftCardCode, "GIFT-0000-EMPTY")
        waitFor { dialogTitle() == app.getString(R.string.cart_error_title_gift_card) }
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        assertEquals(app.getString(R.string.cart_apply_gift_card), cart.text(R.id.giftCardCode))

        idleFor(2000)
        enterCode(cart, R.id.giftCardCode, "GIFT-0050-ABCD")
        // The applied label names the card by the code's last group, ABCD.
        waitFor { cart.text(R.id.giftCardCode) == app.getString(R.string.cart_applied_gift_card, "ABCD") }
        // The checkout's total is what is left to pay: $58.00 and $4.21 tax, less the card's $50.00.
        val checkout = checkOut("Credit card")
        val rows = checkout.findViewById<RecyclerView>(co.belvirex.app.checkout.R.id.checkoutRecyclerView)
        // More than three rows means the summary has loaded; scrolling to the last row is what
        // binds the total row, which is not laid out before.
        waitFor { (rows.adapter?.itemCount ?: 0) > 3 }
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        // totalValue is looked up with a safe call because the row holding it may not be bound
        // yet.
        waitFor { checkout.findViewById<TextView>(co.belvirex.app.checkout.R.id.totalValue)?.text == "$12.21" }
    }

    @Test
    fun takingTheLastOneOutEmptiesTheCart() {
        add("1002")
        val cart = open(AddressableActivities.CART_ACTIVITY)
        val list = cart.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.childCount == 1 }

        // Decreasing a line whose quantity is one removes it rather than leaving a zero.
        list.getChildAt(0).findViewById<View>(R.id.decreaseItemCount).performClick()
        // The empty placeholder shows once the repository holds no items, and the checkout bar is
        // hidden with it.
        waitFor { cart.findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }
        assertEquals(0, CartRepository.itemsCount)
        assertEquals(View.GONE, cart.findViewById<View>(R.id.checkoutLayout).visibility)
    }

    @Test
    fun aFavouriteIsPickedAndAddedToTheCart() {
        add("1002")
        // Signing in gives the shopper a wishlist; the jacket's first variant goes onto its first
        // list so the cart has one favourite to offer.
        val (listId, jacket) = onMain {
            UserRepository.authenticateUser("ada@example.com", "lovelace1")
            val listId = WishlistRepository.getWishlistCache().values.first().listId
            val jacket = product("1003")
            WishlistRepository.addItemToWishlistWithId(listId, RawIdHelper.rawId(jacket.variant), jacket.product, WishlistAddType.cart)
            listId to jacket
        }
        val cart = open(AddressableActivities.CART_ACTIVITY)
        // The favourites row appears only once the cart has loaded the wishlist item.
        waitFor { cart.findViewById<View>(R.id.addItemsFromFavLayout).visibility == View.VISIBLE }
        assertEquals("1 item", cart.text(R.id.favoritesNumberTextView))
        idleFor(1000)
        cart.findViewById<View>(R.id.addItemsFromFavLayout).performClick()

        // The favourites screen is started by the cart; startNext runs it so its views can be
        // clicked.
        val favourites = AppStart.startNext(shadowOf(cart).nextStartedActivity)!! as FragmentActivity
        val list = favourites.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.childCount == 1 }
        // Tapping a favourite opens a variant picker as a DialogFragment; its done button confirms
        // the variant and shows the add-to-cart bar.
        list.getChildAt(0).performClick()
        waitFor { favourites.supportFragmentManager.fragments.any { it is DialogFragment } }
        val variantPicker = favourites.supportFragmentManager.fragments.first { it is DialogFragment }
        idleFor(1000)
        variantPicker.requireView().findViewById<View>(R.id.baseDoneButton).performClick()
        waitFor { favourites.findViewById<View>(R.id.addToCartLayout).visibility == View.VISIBLE }
        idleFor(1000)
        favourites.findViewById<View>(R.id.addToCartButton).performClick()

        waitFor { favourites.isFinishing }
        // The cart must now hold the shirt and the jacket, one each, in the order they were added.
        assertEquals(listOf("Linen Button Shirt" to 1, "Washed Denim Jacket" to 1), CartRepository.products.map { it.product.title to it.count })
        // Undoes the wishlist entry and the sign-in so later tests start signed out with an empty
        // list.
        onMain { WishlistRepository.removeVariantFromWishlist(listId, RawIdHelper.rawId(jacket.variant), jacket.product) }
        PreferencesHelper.getInstance().logout()
    }

    @Test
    fun aQualifyingCartOffersItsGiftsAndTheFreeGiftCodeAddsTheGift() {
        add("1003") // $120
        val cart = open(AddressableActivities.CART_ACTIVITY) as FragmentActivity
        val banner = cart.findViewById<View>(R.id.giftWithPurchaseBanner)
        waitFor { banner.visibility == View.VISIBLE }
        idleFor(1000)
        banner.performClick()
        // The gift dialog is hosted in a child fragment manager, so the search goes one level
        // below the activity's fragments.
        waitFor { cart.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is DialogFragment } }
        val dialog = cart.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is DialogFragment }.requireView()
        val gifts = dialog.findViewById<RecyclerView>(R.id.giftWithPurchaseProducts)
        waitFor { (gifts.adapter?.itemCount ?: 0) > 0 }
        // The beanie's threshold ($75) is reached, the tote's ($150) is not.
        assertEquals(listOf("Merino Beanie" to false, "Canvas Tote Bag" to true),
            (gifts.adapter as ListAdapter<*, *>).currentList.map { (it as GiftProductItem).description to it.locked })

        // FREEGIFT makes the shop add a gift line: the list grows to two rows, and only the second
        // shows the free-gift badge.
        applyDiscount(cart, "FREEGIFT")
        val list = cart.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.childCount == 2 }
        assertEquals("Discount applied: FREEGIFT", cart.text(R.id.discountCode))
        assertEquals(listOf(View.GONE, View.VISIBLE), (0 until 2).map { list.getChildAt(it).findViewById<View>(R.id.itemFreeGift).visibility })
        // The checkout update that adding the gift sends is the one skipped, so the shopper's next change goes through.
        waitFor { !CheckoutRepository.ignoreNextCheckoutUpdate }

        // The shopper also takes the beanie the cart qualifies for: the checkout charges nothing for it.
        gifts.getChildAt(0).performClick()
        // Picking the beanie enables the dialog's add button once the product's details load.
        waitFor { dialog.findViewById<View>(R.id.giftProductAddToCart).isEnabled }
        idleFor(1000)
        dialog.findViewById<View>(R.id.giftProductAddToCart).performClick()
        // Three checkout items (jacket, FREEGIFT line and beanie) while the final subtotal stays
        // at the jacket's $120.00, so both gifts cost nothing.
        waitFor { CheckoutRepository.checkout?.itemsCount == 3 && cart.text(R.id.finalSubtotal) == "$120.00" }
    }

    // endregion

    // region J10 checkout from the cart

    @Test
    fun theCartChecksOutByCardAndTheOrderIsPlaced() {
        add("1002")
        val checkout = checkOut("Credit card")
        // The address and card screens (CheckoutScreensTest) hand these to the checkout.
        onMain {
            CheckoutRepository.updateEmail(jo.email)
            CheckoutRepository.updateShippingAndBillingAddress(jo)
            CheckoutRepository.updateCreditCard(CreditCard(12, 2039, "123", "4242424242424242", "Jo", "March"))
        }
        // Submit becomes enabled once the checkout holds the email, address and card set above.
        waitFor { checkout.findViewById<TextView>(co.belvirex.app.checkout.R.id.submitOrder).isEnabled }
        idleFor(1000)
        checkout.findViewById<View>(co.belvirex.app.checkout.R.id.submitOrder).performClick()

        // Submitting starts the processing screen for a result; the test runs it and waits for the
        // completed title.
        val processing = AppStart.startNext(startedBy(checkout))!!
        waitFor { processing.text(co.belvirex.app.checkout.R.id.processingTitle) == app.getString(R.string.checkout_completed_title) }
        assertEquals(Activity.RESULT_OK, shadowOf(processing).resultCode)
        assertEquals(0, CartRepository.itemsCount) // the order is placed and the cart emptied
    }

    @Test
    fun aSignedInShoppersCheckoutTakesTheirDefaultAddressAndTheWebCheckoutTheirToken() {
        // Signed in before the product is added, so the checkout is created for an account with a
        // default address.
        onMain { UserRepository.authenticateUser("ada@example.com", "lovelace1") }
        add("1002")
        val checkout = checkOut("PayPal")
        waitFor { checkout.findViewById<TextView>(co.belvirex.app.checkout.R.id.submitOrder).isEnabled }
        // The shipping address comes from the account's default, without any address being
        // entered.
        assertEquals("12 Harbor Street" to "Portland", CheckoutRepository.checkout!!.shippingAddress!!.let { it.address1 to it.city })
        idleFor(1000)
        checkout.findViewById<View>(co.belvirex.app.checkout.R.id.submitOrder).performClick()

        val webView = webView(AppStart.startNext(startedBy(checkout))!!)
        // The web checkout is loaded with the customer access token as its only extra header.
        assertEquals(mapOf("X-Shopify-Customer-Access-Token" to UserRepository.getUserToken()!!.token), shadowOf(webView).lastAdditionalHttpHeaders)
        PreferencesHelper.getInstance().logout()
    }

    @Test
    fun aShopperPaysOnTheWebCheckoutPageAndTheOrderIsPlaced() {
        add("1002")
        val checkout = checkOut("Shop Pay") // the whole checkout is the web page
        val started = startedBy(checkout)
        val web = AppStart.startNext(started)!!
        val webView = webView(web)
        // The shopper fills the page in and pays; the page then goes on to its thank-you page.
        val thanks = submit(shadowOf(webView).lastLoadedUrl, "email=jo%40example.com&firstName=Jo&lastName=March&address1=12+Harbor+Street&city=Portland&province=Oregon" +
            "&zip=97201&country=US&shipping=standard&number=4242424242424242&month=12&year=2039&verification_value=123")!!
        // Robolectric does not navigate the web view, so the start of the thank-you page is fed to
        // its client by hand; the web screen must then finish with OK.
        shadowOf(webView).webViewClient.onPageStarted(webView, thanks, null)
        waitFor { web.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)

        // Passes the web screen's OK back to the checkout as Android would, which makes the
        // checkout start processing.
        shadowOf(checkout).receiveResult(started, Activity.RESULT_OK, null)
        val processing = AppStart.startNext(startedBy(checkout))!!
        waitFor { processing.text(co.belvirex.app.checkout.R.id.processingTitle) == app.getString(R.string.checkout_completed_title) }
        assertEquals(0, CartRepository.itemsCount)
        // Reads the thank-you page itself to confirm the shop recorded an order.
        assertTrue(URL(thanks).readText().contains("Order #"))
    }

    @Test
    fun aCardThatAsksForVerificationIsChargedOnceTheShopperPassesTheChallenge() {
        add("1002")
        // This card number is expected to need a verification step, so processing starts a
        // challenge screen for a result.
        val processing = processCard("4000000000003220")
        val challenge = AppStart.startNext(startedBy(processing))!!
        submit(shadowOf(webView(challenge)).lastLoadedUrl, "") // the card issuer's page: Confirm
        waitFor { challenge.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(challenge).resultCode)
        waitFor { processing.text(co.belvirex.app.checkout.R.id.processingTitle) == app.getString(R.string.checkout_completed_title) }
        assertEquals(0, CartRepository.itemsCount)
    }

    @Test
    fun aRotatedProcessingScreenDoesNotOpenThePassedChallengeAgain() {
        add("1002")
        val processing = processCard("4000000000003220")
        val challenge = AppStart.startNext(startedBy(processing))!!
        submit(shadowOf(webView(challenge)).lastLoadedUrl, "")
        waitFor { processing.text(co.belvirex.app.checkout.R.id.processingTitle) == app.getString(R.string.checkout_completed_title) }
        // Drains every activity started so far, so only a start after the recreation could show
        // up.
        while (shadowOf(app).nextStartedActivity != null) Unit

        processing.recreate() // as on a rotation: the view model stays
        // Waits up to five seconds for any new start; none may come, since the challenge was
        // already passed.
        AppStart.idleUntil(5_000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aDeclinedCardEndsProcessingWithAnErrorAndKeepsTheCart() {
        add("1002")
        // This card number is expected to be declined: processing shows the checkout error,
        // finishes cancelled and leaves the one item in the cart.
        val processing = processCard("4000000000000002")
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.checkout_processing_error_checkout), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.dismiss()
        // Lets the dismissal's callbacks run before the result code is read.
        idle()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(processing).resultCode)
        assertTrue(processing.isFinishing)
        assertEquals(1, CartRepository.itemsCount)
    }

    @Test
    fun theMenusAndTheToolbarsCartsPayWithGooglePayOnlyWhenTheTestsWalletPays() {
        add("1008") // the order takes stock: not the shirt that other tests need two of
        // Runs the onboarding, taps its get-started button and runs the main screen that this
        // starts.
        val main = AppStart.startNext(shadowOf(AppStart.startNext(onboarding!!)!!.apply { findViewById<View>(R.id.getStartedButton).performClick() }).nextStartedActivity)!!
        val menu = main.findViewById<RecyclerView>(co.belvirex.app.main.R.id.menuRecyclerView)
        // Waits for a menu row containing a text view reading Cart; findAll searches the row's
        // whole view tree.
        waitFor { (0 until menu.childCount).any { menu.getChildAt(it).findAll<TextView>().any { t -> t.text == "Cart" } } }
        (0 until menu.childCount).map(menu::getChildAt).first { it.findAll<TextView>().any { t -> t.text == "Cart" } }.performClick()
        waitFor { main.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 1 }
        idleFor(1000) // the bar slides in

        while (shadowOf(main).nextStartedActivityForResult != null) Unit // the onboarding's start of the main screen
        // The wallet answers unpaid: the code's own message.
        main.findViewById<View>(R.id.googlePay).performClick()
        answer(main)
        waitFor { dialogTitle() == app.getString(R.string.checkout_google_pay_error) }
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()

        // From here the test wallet pays with the test address; the finally block clears it so
        // other tests see an unpaid wallet again.
        Wallet.payForTests(jo.email, UserAddress("Jo March", jo.address1, null, jo.city, jo.state, jo.zipCode, jo.countryCode))
        try {
            // The toolbar's cart icon opens the cart screen, whose button pays as the menu's cart does.
            idleFor(1000)
            main.findViewById<View>(co.belvirex.app.main.R.id.cartIconView).performClick()
            val cart = AppStart.startNext(AppStart.waitForStarted(main))!!
            while (shadowOf(cart).nextStartedActivityForResult != null) Unit // the cart's start
            waitFor { cart.findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }
            idleFor(1000) // the bar slides in
            cart.findViewById<View>(R.id.googlePay).performClick()
            answer(cart)
            val started = startedBy(cart)
            val review = AppStart.startNext(parcelled(started))!! // as the system hands it over
            waitFor { review.text(co.belvirex.app.checkout.R.id.shipping).isNotEmpty() } // the first rate is taken
            assertEquals("Jo March", review.text(co.belvirex.app.checkout.R.id.shippingName))
            review.findViewById<View>(co.belvirex.app.checkout.R.id.submitOrder).performClick()
            // The review screen's result code goes back to the cart as the result of the intent
            // the cart started.
            shadowOf(cart).receiveResult(started, shadowOf(review).resultCode, null)
            while (shadowOf(cart).nextStartedActivity != null) Unit // the wallet's and review's starts
            answer(cart)
            val confirmation = AppStart.startNext(AppStart.waitForStarted(cart))!!
            // The confirmation subtitle names the test address's email.
            assertEquals(app.getString(R.string.checkout_order_confirmation_email, jo.email), confirmation.text(co.belvirex.app.checkout.R.id.processingSubtitle))
            assertEquals(0, CartRepository.itemsCount) // the order is placed and the cart emptied
        } finally {
            // Clears the test wallet even when an assertion above fails.
            Wallet.payForTests(null, null)
        }
    }

    @Test
    fun anAbandonedCheckoutIsOfferedOnceWithItsImagesAndPayment() {
        add("1002")
        val offered = onMain {
            // Creating a checkout and saving it locally with Shop Pay is what makes it available
            // as an abandoned checkout.
            CheckoutRepository.checkout()
            CheckoutRepository.saveLocalCheckout(PaymentType.SHOP_PAY)
            AbandonedCheckoutRepository.fetchAbandonedCheckout()
        }
        // The offer carries the saved payment type, and the single shirt line gives exactly one
        // image URL.
        assertEquals(PaymentType.SHOP_PAY, offered.second)
        assertTrue(offered.first.single().contains("linen-shirt-sand"))
        // A second fetch must throw AbandonedCheckoutException, so the abandoned checkout is
        // offered only once.
        assertTrue(runCatching { onMain { AbandonedCheckoutRepository.fetchAbandonedCheckout() } }.exceptionOrNull() is CheckoutException.AbandonedCheckoutException)
    }

    // endregion

    private val jo = CheckoutAddress("Jo", "March", "jo@example.com", "12 Harbor Street",
        city = "Portland", state = "Oregon", country = "United States", countryCode = "US", zipCode = "97201")

    /**
     * Fetches the product from the local shop and wraps its first variant as a cart item with
     * count 1; an unknown id fails the non-null assertion.
     */
    private suspend fun product(rawId: String) = ShopifyProductsDataSource.findProductById(RawIdHelper.toProductId(rawId))!!
        .let { CartItem(it, it.variants.edges.first().node, 1) }

    /**
     * Every add uses the direct product-page source and a product add type; the lookup suspends,
     * so it runs inside onMain.
     */
    private fun add(rawId: String) =
        onMain { CartRepository.addProduct(product(rawId), CartAnalyticsParams(CartAddSource.pdp_direct_add, CartAddType.product_add)) }

    private fun applyDiscount(cart: Activity, code: String) = enterCode(cart, R.id.discountCode, code)

    /** Checks the cart out with the payment option [option], as the shopper picks it. */
    private fun checkOut(option: String): Activity {
        val cart = open(AddressableActivities.CART_ACTIVITY)
        waitFor { cart.findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }
        idleFor(1000) // the bar slides in
        cart.findViewById<View>(R.id.checkoutButton).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // Reads the option labels from the list dialog and asserts the whole list before one is
        // picked.
        val labels = (0 until options.listView.adapter.count).map { options.listView.adapter.getItem(it).toString() }
        assertEquals(listOf("Credit card", "Shop Pay", "PayPal", "Afterpay"), labels) // the settings name an installment provider
        shadowOf(options.listView).performItemClick(labels.indexOf(option))
        // The picked option starts the next screen for a result from the cart, and startNext runs
        // it.
        return AppStart.startNext(startedBy(cart))!!
    }

    /** Processing of a card payment for Jo's checkout, as the checkout screen starts it. */
    private fun processCard(number: String): Activity {
        // Creates the checkout and fills it in before processing starts, as the checkout screen
        // would have.
        onMain {
            CheckoutRepository.checkout()
            CheckoutRepository.updateEmail(jo.email)
            CheckoutRepository.updateShippingAndBillingAddress(jo)
            CheckoutRepository.updateCreditCard(CreditCard(12, 2039, "123", number, "Jo", "March"))
        }
        // ProcessingActivity reads the payment type from the paymentType extra.
        return AppStart.startNext(Intent(app, ProcessingActivity::class.java).putExtra("paymentType", PaymentType.CREDIT_CARD))!!
    }

    /** Runs the screen [host] started for a result and hands its result back to [host], as Android does. */
    private fun answer(host: Activity) {
        val started = startedBy(host)
        val screen = AppStart.startNext(started)!!
        // startNext has already run the screen, so its result code and result intent are final
        // when handed to host.
        shadowOf(host).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    private fun startedBy(activity: Activity): Intent {
        var started: Intent? = null
        // nextStartedActivityForResult takes the entry off the queue, so each call returns the
        // following start; the loop waits until one exists.
        waitFor { shadowOf(activity).nextStartedActivityForResult?.intent?.also { started = it } != null }
        return started!!
    }

    /** [intent] written to a parcel and read back, as Android does when it starts the screen. */
    private fun parcelled(intent: Intent): Intent = Parcel.obtain().run {
        // setDataPosition(0) rewinds the parcel before it is read back, and recycle runs whether
        // or not reading fails.
        try { intent.writeToParcel(this, 0); setDataPosition(0); Intent.CREATOR.createFromParcel(this) } finally { recycle() }
    }

    /** The web view of [screen], once it loads its page. */
    private fun webView(screen: Activity) = screen.window.decorView.findAll<WebView>().single().also { waitFor { shadowOf(it).lastLoadedUrl != null } }

    /** Posts a form of a page the web view shows, as the shopper sends it; the answer is the page it goes on to. */
    private fun submit(page: String, form: String): String? = (URL(page).openConnection() as HttpURLConnection).run {
        // Redirects are not followed, so the 303's Location header, the next page, can be
        // returned.
        instanceFollowRedirects = false
        doOutput = true
        outputStream.use { it.write(form.toByteArray()) }
        // Any status other than 303 fails with the code and the response body.
        check(responseCode == 303) { "$responseCode: ${inputStream.reader().readText()}" }
        getHeaderField("Location")
    }

    private fun enterCode(cart: Activity, field: Int, code: String) {
        cart.findViewById<View>(field).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The code goes into the dialog's input field, and the positive button submits it.
        dialog.findViewById<EditText>(R.id.input)!!.setText(code)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Null when the latest dialog is not an AlertDialog or shows no title.
     */
    private fun dialogTitle() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Opens the screen through its addressable intent for this package and runs it.
     */
    private fun open(screen: AddressableActivities): Activity = AppStart.startNext(screen.getIntentFor(app.packageName))!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper, its clock included, until [done] (network answers arrive on other threads). */
    private fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) {
        // The timeout is wall-clock time, not the looper's clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each turn moves the looper clock 50 ms, then sleeps 20 ms real time so background
            // threads can post their answers.
            idleFor(50)
            if (done()) return
            // Fails with timed out once the deadline passes, 20 seconds by default.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * A test that ended with a post still queued leaves the repositories' (static) live data with a
     * pending value, and a live data in that state drops every later post: forget such values.
     */
    private fun unstickTheRepositoriesLiveData() {
        // Reaches LiveData's private pending value and its NOT_SET marker by reflection.
        val pending = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
        // Only the LiveData fields of the cart and checkout repositories are reset; a field
        // holding null is skipped by mapNotNull.
        listOf(CartRepository, CheckoutRepository).forEach { repository ->
            repository.javaClass.declaredFields.filter { LiveData::class.java.isAssignableFrom(it.type) }
                .mapNotNull { it.apply { isAccessible = true }.get(repository) }.forEach { pending.set(it, notSet) }
        }
    }

    /**
     * Runs block on the main dispatcher while the main looper is driven, and returns its result.
     */
    private fun <T> onMain(block: suspend () -> T): T = runWithMainLooper { withContext(Dispatchers.Main) { block() } }

    /**
     * Walks the view tree level by level, each level being the children of the one before; the
     * sequence stops at a level with no children, and all levels, root included, are flattened and
     * filtered to T.
     */
    private inline fun <reified T : View> View.findAll(): List<T> =
        generateSequence(listOf(this)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<T>().toList()
}
