/*
 * Tests the engagement screens from the app's start under Robolectric against the local backend:
 * web pages, the user-content gallery, the store locator, referrals, subscriptions and loyalty.
 * Before each test, the server URL is set, the splash launch runs and its started activities are
 * dropped. Most tests start a screen from the lazily built host activity or from an
 * AddressableActivities intent, take the intent that was queued, and open it with
 * AppStart.startNext. They then wait with waitFor for the asynchronous loads before clicking
 * through views found by the view-tree helpers at the end. Repository and view-model calls go
 * through onMain so they run on the main dispatcher, and the store tests set the selected or
 * favourite store back at their end.
 */
package co.belvirex.app.engagement

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.address.R as AddressR
import co.belvirex.app.address.utils.customviews.ShippingFieldView
import co.belvirex.app.launch.AppStart
import co.belvirex.app.launch.AppStart.waitForStarted
import co.belvirex.app.launch.AppStart.waitFor
import co.belvirex.app.loyalty.models.loyalty.loyaltylion.LoyaltyLion
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.modules.myrewards.MyRewardsActivity
import co.belvirex.app.loyalty.modules.myrewardsdialog.MyRewardsDialogFragment
import co.belvirex.app.loyalty.utils.customviews.WaysToEarnExtraView
import co.belvirex.app.loyalty.utils.customviews.balance.LoyaltyLionBalanceView
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.account.utils.repositories.UserParseRepository
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.storeLocator.responses.BelvirexInventoryAvailability
import co.belvirex.app.referral.ReferralActivity
import co.belvirex.app.referral.ReferralNavigator
import co.belvirex.app.referral.ReferralViewModel
import co.belvirex.app.referral.contactsharing.ContactListViewModel
import co.belvirex.app.referral.data.models.Contact
import co.belvirex.app.storeLocator.models.StoresViewMode
import co.belvirex.app.storeLocator.modules.StoreLocatorActivity
import co.belvirex.app.storeLocator.modules.StoreLocatorFragment
import co.belvirex.app.subscriptions.modules.addresses.AddressesActivity
import co.belvirex.app.subscriptions.modules.subscriptiondetails.SubscriptionDetailsActivity
import co.belvirex.app.subscriptions.modules.subscriptiondetails.SubscriptionDetailsViewModel
import co.belvirex.app.subscriptions.modules.subscriptions.SubscriptionsActivity
import co.belvirex.app.subscriptions.utils.enums.ConfirmationDialogType
import co.belvirex.app.ugc.ui.UGCActivity
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.ugc.utils.UGCNavigator
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.navigation.WebViewNavigator
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.app.webview.WebViewActivity
import co.belvirex.app.webview.WebViewViewModel
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.enums.AddressableActivities
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The engagement jobs (J15-J20) from the app's start, against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EngagementTest {

    /**
     * A getter, so every use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen the app opens the others from (its own screens are other areas'). */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @Before
    fun startTheApp() {
        // The URL is set before the splash launch so that the launch loads from the local backend.
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        AppStart.launchSplash()
        // Dropping what the splash started leaves the queue holding only what each test starts.
        shadowOf(app).clearNextStartedActivities()
    }

    // region J20 web pages

    @Test
    fun aMenuWebPageOpensInTheWebView() {
        // Takes the first menu entry of type webpage from the loaded settings; the !! fail the
        // test if the settings have none.
        val page = BelvirexConfiguration.settings!!.menu!!.first { it.type == "webpage" }
        WebViewNavigator.openWebViewActivity(host, page.destination!!, page.title)

        // nextStarted takes the intent the navigator queued on the application.
        val activity = open<WebViewActivity>(nextStarted())
        val webView = activity.find<WebView>()
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        // The web view must load the routed form of the destination, not the raw destination.
        assertEquals(ConfigDataSource.routed(page.destination!!), shadowOf(webView).lastLoadedUrl)
        assertEquals("Our story", activity.supportActionBar?.title)
    }

    @Test
    fun theWebViewLoadsWebLinksAndHandsOtherLinksToApps() {
        val viewModel = WebViewViewModel()
        // An https link is loaded as it is, together with the headers it was given.
        viewModel.initialRequest("https://cdn.storefront.example/pages/faq", mapOf("X-Customer" to "7"))
        assertEquals("https://cdn.storefront.example/pages/faq" to mapOf("X-Customer" to "7"), viewModel.loadUrlWithHeadersLiveData.value)

        // An intent: URI is not loaded; it becomes an intent aimed at the package named inside it.
        viewModel.initialRequest("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end", emptyMap())
        assertEquals("com.example.scanner", viewModel.intentLiveData.value!!.`package`)
        // A mailto link also becomes an intent, carrying the link as its data.
        viewModel.initialRequest("mailto:help@example.com", emptyMap())
        assertEquals(Uri.parse("mailto:help@example.com"), viewModel.intentLiveData.value!!.data)

        var finished = false
        // observeForever is needed here because there is no lifecycle owner; the flag records that
        // finishing was asked for.
        viewModel.finishActivityLiveData.observeForever { finished = true }
        // A null URL finishes the screen instead of loading anything.
        viewModel.initialRequest(null, emptyMap())
        assertTrue(finished)
    }

    // endregion

    // region J19 UGC gallery

    @Test
    fun theGalleryShowsTheProductsPostsAndOpensATaggedProduct() {
        // Opens the gallery for product 1001 from the host.
        UGCNavigator.openUGCActivity(host, "1001")
        val activity = open<UGCActivity>(nextStarted())
        val list = activity.find<RecyclerView>()
        // More than one item means posts arrived after the header.
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }

        // The header, then the two posts that tag the tee.
        val items = (list.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map { it as UGCItem }
        assertEquals(UGCItem.Header, items.first())
        val posts = items.filterIsInstance<UGCItem.Model>()
        assertEquals(2, posts.size)
        // Every post must tag product 1001.
        assertTrue(posts.all { post -> post.image.products.any { it.productId == "1001" } })
        // Position 0 is the header, and its first TextView is the link label.
        assertEquals("See it on Instagram", (list.layoutManager!!.findViewByPosition(0)!!.find<TextView>()).text)

        // The first post also tags product 1005, which the click below opens.
        val shorts = posts.first().image.products.first { it.productId == "1005" }
        assertEquals("Chino Shorts", shorts.name)
        activity.onProductClicked(shorts)
        // The product click is expected to start the product details screen.
        val details = waitForStarted()
        assertEquals("co.belvirex.app.productdetails.modules.details.ProductDetailsActivity", details.component!!.className)
    }

    // endregion

    // region J17 store locator

    @Test
    fun pickupStoresAreListedAndMappedAndOneIsChosenOnTheMap() {
        // A cart holding product 1001, with its checkout, comes first because pickup availability
        // is asserted for what the cart holds.
        onMain {
            CartRepository.clear()
            CartRepository.addProduct(product("1001"), CartAnalyticsParams(CartAddSource.pdp_direct_add, CartAddType.product_add))
            CheckoutRepository.checkout()
        }
        val activity = open<StoreLocatorActivity>(AddressableActivities.STORE_LOCATOR_ACTIVITY.getIntentFor(app.packageName))
        // The screen holds more than one RecyclerView, since a ViewPager2 keeps one inside, so the
        // store list is picked by id.
        val list = activity.findAll<RecyclerView>().first { it.id == co.belvirex.app.storeLocator.R.id.recyclerView }
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        // The closed store is left out; the store holding the tee is ready the same day.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Pearl District", "Capitol Hill"), rows.map { it.find<TextView>(co.belvirex.app.storeLocator.R.id.nameLabel).text.toString() })
        assertEquals("Pick up today", rows[0].find<TextView>(co.belvirex.app.storeLocator.R.id.pickupLabel).text)

        // The map page: one marker per store; its info window picks the store up.
        activity.find<androidx.viewpager2.widget.ViewPager2>().currentItem = 1
        // A TextView naming the store that sits inside the map container and outside the list is
        // the marker's view; the waits let the map page build it.
        waitFor { activity.findAll<TextView>().any { it.text == "Capitol Hill" && it.parent !is RecyclerView && isOnMap(it) } }
        val marker = activity.findAll<TextView>().first { it.text == "Capitol Hill" && isOnMap(it) }
        (marker.parent as View).performClick()
        // Clicking the marker is expected to show an info window holding pickUpButton.
        waitFor { activity.findAll<View>().any { it.id == co.belvirex.app.storeLocator.R.id.pickUpButton } }
        (activity.findAll<View>().first { it.id == co.belvirex.app.storeLocator.R.id.pickUpButton }.parent as View).let {
            // The click goes to the nearest view that has a click listener, starting at the
            // button's parent, because the listener sits on a view above the button.
            generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick()
        }
        // Choosing a store finishes the screen with RESULT_OK and records the store's code.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("SEA1", StoreLocatorRepository.selectedStore?.storeCode)
        // Clears the selected store so later tests start without one.
        onMain { StoreLocatorRepository.updateSelectedStore(null) }
    }

    @Test
    fun theStoreLocatorTabKeepsAFavouriteStore() {
        // A plain AppCompatActivity hosts the fragment in all-stores mode, the way a tab would.
        val tab = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, StoreLocatorFragment.newInstance(StoresViewMode.ALL_STORES)).commitNow()
        // Waits until the list has laid-out rows before favouriting the first of them.
        waitFor { tab.findAll<RecyclerView>().any { it.id == co.belvirex.app.storeLocator.R.id.recyclerView && it.childCount > 0 } }
        val list = tab.findAll<RecyclerView>().first { it.id == co.belvirex.app.storeLocator.R.id.recyclerView }
        list.getChildAt(0).find<View>(co.belvirex.app.storeLocator.R.id.favoriteButton).performClick()
        waitFor { StoreLocatorRepository.favoriteStoreLiveData.value != null }
        // The favourite must be the store shown in that first row.
        assertEquals(list.getChildAt(0).find<TextView>(co.belvirex.app.storeLocator.R.id.nameLabel).text, StoreLocatorRepository.favoriteStoreLiveData.value!!.name)
        // Clears the favourite so later tests start without one.
        onMain { StoreLocatorRepository.updateFavoriteStore(null) }
    }

    @Test
    fun pickupStoresAreTheOnesThatCanHaveTheCartSoonestFirst() {
        // Only product 1005 is in the cart, and availability is asked for straight after, without
        // a checkout.
        val stores = onMain {
            CartRepository.clear()
            CartRepository.addProduct(product("1005"), CartAnalyticsParams(CartAddSource.pdp_direct_add, CartAddType.product_add))
            StoreLocatorRepository.getPickupAvailability()
        }
        // Stores come soonest first: SEA1 tomorrow, then PDX1 in three to five days.
        assertEquals(listOf("SEA1" to BelvirexInventoryAvailability.TOMORROW, "PDX1" to BelvirexInventoryAvailability.THREE_TO_FIVE_DAYS),
            stores.map { it.storeCode to it.pickupAvailability })
    }

    // endregion

    // region J16 referral

    @Test
    fun aSignedInShopperSharesTheirLinkAndTextsItToContacts() {
        signIn()
        // Registers PhoneBook as the contacts provider and grants the contacts permission, so the
        // contact list can read it.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        ReferralNavigator.navigateToReferralActivity(host, title = "Invite friends")
        // The referral navigator starts from the host, so the intent is taken from the host's own
        // queue.
        val activity = open<ReferralActivity>(shadowOf(host).nextStartedActivity)
        val description = activity.findAll<TextView>().first { it.id == co.belvirex.app.referral.R.id.contact_sharing_description }
        // Waits for both the description and the referral offer in the activity's view model, so
        // the invite is clicked only once the offer has loaded.
        waitFor { description.text.isNotEmpty() && activity.viewModelOffer() != null }
        assertEquals("Give friends 15% off their first order and get $15 when they buy.", description.text)

        activity.findAll<View>().first { it.id == co.belvirex.app.referral.R.id.contact_sharing_invite }.performClick()
        // The invite starts a chooser, and the share intent travels inside it as EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link must end in eight upper-case hex characters; the text is passed as the message
        // so a mismatch shows it.
        assertTrue(text, text.matches(Regex("Here is 15% off at Harbor & Pine: https://demo-store\\.myshopify\\.com/r/[0-9A-F]{8}")))

        activity.findAll<View>().first { it.id == co.belvirex.app.referral.R.id.contact_sharing_contacts }.performClick()
        idle()
        val contacts = activity.findAll<RecyclerView>().first { it.id == co.belvirex.app.referral.R.id.contact_list_view }
        // Four items in all: the two PhoneBook rows that share one name end up as a single
        // contact, and the count includes the initial headers.
        waitFor { (contacts.adapter?.itemCount ?: 0) == 4 }
        // Grouped by initial: A, Alan; G, Grace (the contact without a number is left out).
        contacts.measure(0, 0)
        // Measuring and laying out the list by hand makes it create the row views the lookups
        // below need.
        contacts.layout(0, 0, 1080, 1920)
        val grace = activity.findAll<TextView>().first { it.text == "Grace Hopper" }
        // The click goes to the row's contact_container, found by walking up from the name.
        generateSequence(grace as View) { it.parent as? View }.first { it.id == co.belvirex.app.referral.R.id.contact_container }.performClick()
        idle()
        activity.findAll<View>().first { it.id == co.belvirex.app.referral.R.id.contact_list_send }.performClick()
        val sms = waitForStarted(activity)
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // Only the first of the two numbers listed for that name is texted.
        assertEquals("smsto:+15550100", sms.dataString)
        // The SMS body is the same text that was shared.
        assertEquals(text, sms.getStringExtra("sms_body"))
    }

    @Test
    fun theMessagesSentDialogShowsOnceWhenTheQueueIsDone() {
        // Built on the main dispatcher so its live data is set up on the main thread.
        val viewModel = onMain { ContactListViewModel() }
        var shown = 0
        onMain {
            viewModel.showSuccessLiveEvent.observeForever { shown++ }
            viewModel.onContactSelected(Contact("Grace Hopper", listOf("+15550100")))
            viewModel.startSmsQueue()
            // Selecting one contact, starting the queue and reporting its launch as a success
            // leaves the queue done.
            viewModel.onSmsLaunchSuccess()
        }
        onMain { viewModel.onResume() }
        // Resuming twice must show the success dialog only once.
        onMain { viewModel.onResume() }
        assertEquals(1, shown)
    }

    @Test
    fun aLinkCannotBeHadForAnInvalidEmail() {
        // No user token is set when the view model is built.
        PreferencesHelper.getInstance().setUserToken(null)
        val viewModel = onMain { ReferralViewModel() }
        // Waiting for the first load to end means the error seen below comes from the fetch that
        // follows.
        idleUntilLoaded(viewModel)
        var error: String? = null
        onMain { viewModel.errorLiveData.observeForever { error = it.message } }
        onMain { viewModel.fetchReferralOffer("not-an-email") }
        waitFor { error != null }
        // An invalid email gets the generic unavailable message, not a validation text.
        assertEquals("Your referral offer is unavailable right now.", error)
    }

    // endregion

    // region J18 subscriptions

    @Test
    fun subscriptionsAreListedAndOnesAddressIsChanged() {
        signIn()
        // The list's context is the subscriptions activity itself, which later steps use.
        val list = open<SubscriptionsActivity>(AddressableActivities.SUBSCRIPTIONS_ACTIVITY.getIntentFor(app.packageName)).find<RecyclerView>()
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val activity = list.context as SubscriptionsActivity
        assertEquals("Active subscriptions", activity.findAll<TextView>().first { it.id == co.belvirex.app.subscriptions.R.id.headerLabel }.text)
        // The click goes to the row view, the ancestor whose parent is the RecyclerView.
        activity.findAll<TextView>().first { it.text == "Linen Button Shirt" }.let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()

        val details = open<SubscriptionDetailsActivity>(shadowOf(activity).nextStartedActivity)
        val address = details.findAll<TextView>().first { it.id == co.belvirex.app.subscriptions.R.id.shippingAddressLabel }
        // The address label fills in asynchronously; Portland is the subscription's current
        // address.
        waitFor { address.text.contains("Portland") }
        details.findAll<View>().first { it.id == co.belvirex.app.subscriptions.R.id.shippingAddressLayout }.performClick()
        idle()

        // The address screen is opened from the intent the details screen queued.
        val addresses = open<AddressesActivity>(shadowOf(details).nextStartedActivity)
        val toronto = addresses.findAll<TextView>().first { it.text.contains("Toronto") }
        // Picking the Toronto row, then saving, moves the subscription to that address.
        generateSequence(toronto as View) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        idle()
        addresses.findAll<View>().first { it.id == co.belvirex.app.subscriptions.R.id.saveButton }.performClick()
        // Saving must move subscription 301 to address id 2 in the repository's local copy.
        waitFor { RechargeRepository.localSubscriptions.firstOrNull { it.id == 301 }?.addressId == 2 }

        // A new address: its form closes once it is saved.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Add new address starts the address form; its class is not needed, because the started
        // intent is opened as it is.
        addresses.findAll<View>().first { it.id == co.belvirex.app.subscriptions.R.id.addNewAddressButton }.performClick()
        val form = open<Activity>(waitForStarted(addresses))
        // Fills five fields, leaving the email field as the form sets it.
        mapOf(AddressR.id.fullNameShippingField to "Ada Lovelace", AddressR.id.streetShippingField to "5 Pine Road", AddressR.id.cityShippingField to "Salem",
            AddressR.id.zipCodeShippingField to "97301", AddressR.id.stateShippingField to "Oregon")
            .forEach { (id, value) -> form.findAll<ShippingFieldView>().first { it.id == id }.setText(value) }
        // Saving the new address finishes the form, which is what the wait checks.
        form.findAll<View>().first { it.id == AddressR.id.saveAddressButton }.performClick()
        waitFor { form.isFinishing }
        // Puts subscription 301 back on address 1 through the repository, with empty callbacks.
        onMain { RechargeRepository.updateSubscriptionAddress(1, 301, {}, {}) }

        // Skipping the next charge bills the one a month later.
        val nextBilling = details.findAll<TextView>().first { it.id == co.belvirex.app.subscriptions.R.id.nextBillingLabel }
        // Each menu item is clicked, confirmed in its dialog, and followed by a wait for the next
        // billing label. Unskip runs second and must bring back the first date, so the
        // subscription ends as it began.
        for ((item, date) in listOf(co.belvirex.app.subscriptions.R.id.skipNextCharge to "Fri, Feb 15, 2030", co.belvirex.app.subscriptions.R.id.unskipNextCharge to "Tue, Jan 15, 2030")) {
            shadowOf(details).clickMenuItem(item)
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor { nextBilling.text == "Next billing date: $date" }
        }
    }

    @Test
    fun aShopperWithNoSubscriptionsAccountSeesTheEmptyState() {
        // Signs in as an account that has no subscriptions.
        onMain { UserRepository.authenticateUser("grace@example.com", "hopper42") }
        val activity = open<SubscriptionsActivity>(AddressableActivities.SUBSCRIPTIONS_ACTIVITY.getIntentFor(app.packageName))
        val empty = activity.findAll<View>().first { it.id == co.belvirex.app.subscriptions.R.id.emptySubscriptionsLayout }
        waitFor { empty.visibility == View.VISIBLE }
        // The empty state shows and the list adapter holds nothing.
        assertEquals(0, activity.find<RecyclerView>().adapter!!.itemCount)
    }

    @Test
    fun leavingAnEditedSubscriptionAsksFirst() {
        signIn()
        val viewModel = onMain { SubscriptionDetailsViewModel() }
        // Loads subscription 302 and waits until it is loaded and loading has ended.
        onMain { viewModel.setup(302) }
        waitFor { viewModel.subscriptionLiveData.value != null && viewModel.loadingLiveData.value == false }
        val confirmations = mutableListOf<ConfirmationDialogType>()
        var closed = false
        onMain {
            viewModel.showConfirmationLiveEvent.observeForever { confirmations += it }
            viewModel.closeScreenLiveEvent.observeForever { closed = true }
            // Changing the quantity marks the subscription as edited before back is pressed.
            viewModel.quantitySelected(3)
            viewModel.onBackPressed()
        }
        idle()
        // Back on an edited subscription asks exactly once, with LEAVE_UNSAVED, and does not
        // close.
        assertEquals(listOf(ConfirmationDialogType.LEAVE_UNSAVED), confirmations)
        // The pending change shows as the save action being offered.
        assertEquals(true, viewModel.showSaveLiveData.value)
        assertFalse(closed)
        // Confirming the leave dialog is what closes the screen.
        onMain { viewModel.confirmationClicked() }
        idle()
        assertTrue(closed)
    }

    // endregion

    // region J15 loyalty

    @Test
    fun myRewardsShowTheBalanceAndARewardIsRedeemedIntoTheCheckout() {
        signIn()
        // A cart and checkout are needed so a redeemed reward has a checkout to apply to.
        onMain {
            CartRepository.clear()
            CartRepository.addProduct(product("1002"), CartAnalyticsParams(CartAddSource.pdp_direct_add, CartAddType.product_add))
            CheckoutRepository.checkout()
        }
        val activity = open<MyRewardsActivity>(AddressableActivities.MY_LOYALTY_REWARDS_ACTIVITY.getIntentFor(app.packageName))
        // Waits for both the tier label and the reward row to appear.
        waitFor { activity.findAll<TextView>().any { it.text.startsWith("Tier:") } && activity.findAll<TextView>().any { it.text == "$25 off your order" } }
        // The balance is read from the repository rather than written into the test, so the label
        // check and the final subtraction follow whatever the server returns.
        val balance = LoyaltyRepository.pointsBalanceLiveData.value!!
        assertTrue(activity.findAll<TextView>().any { it.text.toString() == "Your balance: $balance points" })
        assertTrue(activity.findAll<TextView>().any { it.text == "Tier: Gold" })
        assertTrue(activity.findAll<TextView>().any { it.text == "Follow us on Instagram" })

        // From the cart: choose the $5 reward and apply it.
        MyRewardsDialogFragment.newInstance().show(activity.supportFragmentManager, "rewards")
        // Idling runs the fragment transaction so the dialog's view exists.
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("rewards") as MyRewardsDialogFragment
        val rewards = dialog.requireView().findViewById<RecyclerView>(co.belvirex.app.loyalty.R.id.recyclerView)
        // At least three rewards must be listed before the rows are laid out and searched.
        waitFor { (rewards.adapter?.itemCount ?: 0) >= 3 }
        rewards.measure(0, 0)
        // Laying out the reward list by hand makes it create its row views.
        rewards.layout(0, 0, 1080, 1920)
        // Clicks the row of the five-dollar reward, the ancestor whose parent is the RecyclerView.
        dialog.requireView().findAll<TextView>().first { it.text == "$5 off your order" }
            .let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()
        idle()
        dialog.requireView().findViewById<View>(co.belvirex.app.loyalty.R.id.applyRewardButton).performClick()
        // Either flag shows that the dialog is gone or going after the reward is applied.
        waitFor { dialog.isRemoving || !dialog.isAdded }

        // The applied reward must carry a redeemed code.
        val code = LoyaltyRepository.appliedReward!!.redeemedCode!!
        assertTrue(LoyaltyRepository.isDiscountCodeApplicableToCurrentCheckout(code))
        // Redeeming this reward takes 500 points off the balance read before.
        assertEquals(balance - 500, LoyaltyRepository.pointsBalanceLiveData.value)
    }

    @Test
    fun aRewardCodeThatIsNoDiscountIsTriedAsAGiftCard() {
        signIn()
        onMain {
            CartRepository.clear()
            CartRepository.addProduct(product("1002"), CartAnalyticsParams(CartAddSource.pdp_direct_add, CartAddType.product_add))
            CheckoutRepository.checkout()
        }
        var failure: Throwable? = null
        var applied = false
        // A reward code that is not a discount must still succeed by being tried as a gift card,
        // so it must not appear among the checkout's discounts.
        onMain { LoyaltyRepository.applyRedeemedReward(Reward(90, "Store credit", 0, "GIFT-0050-ABCD"), { applied = true }, { failure = it }) }
        waitFor { applied || failure != null }
        // failure is passed as the message so that an unexpected failure shows its cause.
        assertTrue("$failure", applied)
        assertTrue(CheckoutRepository.checkout!!.discounts.none { it.code == "GIFT-0050-ABCD" })

        // A code that is neither a discount nor a gift card must fail.
        onMain { LoyaltyRepository.applyRedeemedReward(Reward(91, "Unknown", 0, "NOT-A-CODE"), { applied = false }, { failure = it }) }
        waitFor { failure != null }
        // The failure is a UserException carrying loyalty_error_apply_reward.
        assertEquals(R.string.loyalty_error_apply_reward, (failure as co.belvirex.app.utils.pokos.UserException).messageRes)
    }

    @Test
    fun theLoyaltyLionBalanceFillsTowardsTheTierMaximum() {
        // Parsed as the app's Retrofit converter parses loyalty replies, with a plain Gson.
        val loyalty = Gson().fromJson("""{"pointsBalance": 1200, "vipTierName": "Gold", "vipTierMax": "2500.75"}""", LoyaltyLion::class.java)
        // bind is given no second argument value.
        val view = LoyaltyLionBalanceView(app).apply { bind(loyalty, null) }
        // The tier maximum arrives as the string 2500.75 and must become the integer maximum 2500,
        // which drops the fraction.
        assertEquals(2500, view.find<ProgressBar>().max)
        assertEquals(1200, view.find<ProgressBar>().progress)
        // The label shows the maximum with a thousands separator.
        assertTrue(view.findAll<TextView>().any { it.text.toString() == "of 2,500" })
    }

    @Test
    fun waysToEarnShowTwoUntilExpandedAndTwoAgainWhenClosed() {
        val view = WaysToEarnExtraView(app)
        // Five ways, more than the collapsed view shows.
        val ways = (1..5).map { WayToEarnExtra("Way $it", "$it points", null) }
        view.setWaysToEarnExtra(ways) {}
        val list = view.find<RecyclerView>()
        val toggle = view.findViewById<TextView>(co.belvirex.app.loyalty.R.id.expandActionTextView)
        // Collapsed shows two of the five, the toggle expands to all five, and a second toggle
        // collapses back to two.
        assertEquals(2, list.adapter!!.itemCount)
        toggle.performClick()
        assertEquals(5, list.adapter!!.itemCount)
        toggle.performClick()
        assertEquals(2, list.adapter!!.itemCount)
    }

    // endregion

    // region helpers

    /** A phone book with three contacts, one of them without a number. */
    class PhoneBook : ContentProvider() {
        /**
         * Nothing to set up; returning true reports that the provider loaded.
         */
        override fun onCreate() = true
        /**
         * Ignores the uri, selection, arguments and sort, and returns the same four rows in the
         * caller's projection. The projection must be given, and its first two columns are filled
         * with the name and then the number, by position.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(projection!!).apply {
                addRow(arrayOf("Alan Turing", "+15550123"))
                addRow(arrayOf("Grace Hopper", "+15550100"))
                // A second row for the same name, with another number.
                addRow(arrayOf("Grace Hopper", "+15550199"))
                addRow(arrayOf("No Number", null))
            }

        override fun getType(uri: Uri): String? = null
        /**
         * The provider is read-only: insert, delete and update change nothing.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Authenticates only when a different user, or none, is signed in, so repeated calls reuse the
     * session. It then links the user id to the device; getUserId() must not be null after
     * sign-in.
     */
    private fun signIn() = onMain {
        if (UserRepository.userEmail != "ada@example.com") UserRepository.authenticateUser("ada@example.com", "lovelace1")
        UserParseRepository().identifyUserToDevice(UserRepository.getUserId()!!)
    }

    /**
     * Looks up the product by raw id and wraps its first variant with quantity 1 as a cart item;
     * fails if the product is missing.
     */
    private suspend fun product(rawId: String) = ShopifyProductsDataSource.findProductById(RawIdHelper.toProductId(rawId))!!
        .let { co.belvirex.app.models.cart.CartItem(it, it.variants.edges.first().node, 1) }

    /**
     * ViewModelProvider(this) returns the view model the activity already holds for that class, so
     * this reads the screen's own offer.
     */
    private fun ReferralActivity.viewModelOffer() =
        androidx.lifecycle.ViewModelProvider(this)[ReferralViewModel::class.java].referralOfferLiveData.value

    /**
     * Waits until the referral view model has finished loading.
     */
    private fun idleUntilLoaded(viewModel: ReferralViewModel) = waitFor { viewModel.loadingLiveData.value == false }

    /**
     * True if any ancestor, starting at the parent, is the map container.
     */
    private fun isOnMap(view: View): Boolean =
        generateSequence(view.parent as? View) { it.parent as? View }.any { it.id == co.belvirex.app.storeLocator.R.id.fragmentMapContainer }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T = AppStart.startNext(intent) as T

    /**
     * Takes the next started-activity intent from the application's queue; an empty queue gives
     * null, which fails here because the return type is non-null.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Runs everything queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs block on Dispatchers.Main inside runWithMainLooper and returns its value to the caller.
     */
    private fun <T> onMain(block: suspend () -> T): T = runWithMainLooper { withContext(Dispatchers.Main) { block() } }

    /**
     * Searches the whole window from its decor view.
     */
    private inline fun <reified T : View> Activity.find(): T = window.decorView.find()
    private inline fun <reified T : View> Activity.findAll(): List<T> = window.decorView.findAll()
    /**
     * findViewById with the view type taken from the call site.
     */
    private inline fun <reified T : View> View.find(id: Int): T = findViewById(id)
    /**
     * The first view of type T in the breadth-first walk, the starting view included; throws if
     * there is none.
     */
    private inline fun <reified T : View> View.find(): T = findAll<T>().first()
    /**
     * Walks breadth first: each level holds the children of the previous level's view groups, and
     * the walk stops at the first empty level. It returns every view of type T, starting with the
     * root.
     */
    private inline fun <reified T : View> View.findAll(): List<T> =
        generateSequence(listOf(this)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<T>().toList()

    // endregion
}
