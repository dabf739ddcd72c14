/*
 * Robolectric tests that start the app against the local backend and drive sign-up, sign-in,
 * password reset, log-out, the orders list and the notifications inbox through real screens. They
 * check visible text, dialogs and started activities. startTheApp begins each test signed out,
 * pointed at LocalBackend and with no pending started activities. The helpers walk the window's
 * view tree to find views, type into fields that are shown, tap after a second of looper time and
 * read the last AlertDialog. waitFor and idle let main-thread work and server replies finish
 * before any assertion.
 */
package co.belvirex.app.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.account.modules.userauthentication.UserAuthenticationActivity
import co.belvirex.app.launch.AppStart
import co.belvirex.app.launch.AppStart.waitForStarted
import co.belvirex.app.launch.AppStart.waitFor
import co.belvirex.app.main.R as MainR
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.notifications.modules.NotificationsFragment
import co.belvirex.app.order.MyOrdersActivity
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.utilities.enums.AddressableActivities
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
import java.net.URL
import java.time.Duration

/** The account, orders and notifications jobs (J11, J12, J14) from the app's start, against the local server. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /** A screen of the app hosting one of its tab fragments, as the main screen does. */
    class Host : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The FrameLayout gets HOST_ID so that show() has a container to replace a fragment
            // into.
            setContentView(android.widget.FrameLayout(this).apply { id = HOST_ID })
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startTheApp() {
        // Must come before launchSplash so that start-up requests already go to the local backend.
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        AppStart.launchSplash()
        // Logging out after the launch makes each test start signed out, whatever an earlier test
        // or the launch left behind.
        PreferencesHelper.getInstance().logout()
        // Drops activities started by the launch, so the started-activity checks below see only
        // what the test's own taps open.
        shadowOf(app).clearNextStartedActivities()
    }

    // region J11 account

    @Test
    fun aNewShopperSignsUpAndEndsSignedIn() {
        // nanoTime makes the address new on every run; a reused one would get the taken-email
        // error that the sign-up check further down expects.
        val email = "new${System.nanoTime()}@example.com"
        val activity = openAuthentication(isSignUp = true)
        activity.type(R.id.firstNameEditText, "Mary")
        activity.type(R.id.lastNameEditText, "Somerville")
        activity.type(R.id.emailAddressEditText, email)
        activity.type(R.id.passwordEditText, "tides1831")
        activity.tap(R.id.signupButton)

        // The screen finishes only once sign-up has gone through, so the result checks below run
        // after the server reply.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(email, UserRepository.userEmail)
    }

    @Test
    fun aRotatedSignInScreenKeepsTheChosenFormAndWhatWasTyped() {
        // Built with Robolectric's controller rather than AppStart so that the test can call
        // recreate on it.
        val screen = Robolectric.buildActivity(UserAuthenticationActivity::class.java,
            AddressableActivities.USER_AUTHENTICATION_ACTIVITY.getIntentFor(app.packageName)).setup()
        idle()
        // Switches to the other form; the first-name field typed into next belongs to the sign-up
        // form that the sign-up tests use.
        screen.get().tap(R.id.fragmentSwapActionTextView)
        idle()
        screen.get().type(R.id.firstNameEditText, "Mary")

        screen.recreate() // as on a rotation
        idle()
        // Only a shown first-name field counts, so the check fails both when the recreated screen
        // is back on the other form and when the text was lost.
        assertEquals("Mary", screen.get().findAll<EditText>().first { it.id == R.id.firstNameEditText && it.isShown }.text.toString())
    }

    @Test
    fun aShopperLogsInOnTheAccountTabSeesTheirAccountAndLogsOut() {
        val host = AppStart.startNext(AddressableActivities.MAIN_ACTIVITY.getIntentFor(app.packageName))!!
        val entries = host.find<RecyclerView>(MainR.id.menuRecyclerView)
        // Waits for menu rows to exist before searching them for the My account entry.
        waitFor { entries.childCount > 0 }
        (0 until entries.childCount).map(entries::getChildAt).first { it.find<TextView>(MainR.id.titleTextView).text == "My account" }.performClick()
        // The account tab's sign-in form is ready once a shown login button exists anywhere in the
        // window's tree.
        waitFor { host.findAll<View>().any { it.id == R.id.loginButton && it.isShown } }
        host.type(R.id.emailAddressEditText, "ada@example.com")
        host.type(R.id.passwordEditText, "lovelace1")
        host.tap(R.id.loginButton)
        // The greeting uses the name the server holds for the account, so it appears only after a
        // successful sign-in.
        waitFor { host.findAll<TextView>().any { it.text.toString() == "Hi, Ada Lovelace" } }
        assertTrue(UserRepository.isUserLoggedIn())
        val menu = host.find<RecyclerView>(R.id.accountMenuRecyclerView)
        waitFor { menu.childCount > 0 }
        val orders = (0 until menu.childCount).map { menu.getChildAt(it) }.first { it.find<TextView>(R.id.titleTextView).text.toString() == "My orders" }
        orders.performClick()
        idle()
        // Robolectric records the started intent without running that screen, so only its class
        // name is checked.
        assertEquals(MyOrdersActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The main screen's log-out control, shown while signed in, returns the tab to its sign-in form.
        assertTrue(host.find<View>(MainR.id.logoutButton).isVisible)
        host.tap(MainR.id.logoutButton)
        // Unlike the earlier wait, this one drops the shown check; a login button back in the tree
        // is enough.
        waitFor { host.findAll<View>().any { it.id == R.id.loginButton } }
        assertFalse(UserRepository.isUserLoggedIn())
        assertFalse(host.find<View>(MainR.id.logoutButton).isVisible)
    }

    @Test
    fun aForgottenPasswordSendsAResetLinkToKnownEmailsOnly() {
        val activity = openAuthentication()
        // A known address gets the sent-link message and an unknown one gets the server's error
        // text.
        assertEquals("We sent you an email with a link to reset your password.", resetPassword(activity, "grace@example.com"))
        assertEquals("Could not find customer", resetPassword(activity, "nobody@example.com"))
    }

    @Test
    fun signInChecksTheFieldsFirstAndReportsAWrongPasswordFromTheServer() {
        val activity = openAuthentication()
        // An address missing its domain ending is rejected before any request: the dialog is
        // already there after one idle, with no wait.
        activity.type(R.id.emailAddressEditText, "ada@example")
        activity.type(R.id.passwordEditText, "lovelace1")
        activity.tap(R.id.loginButton)
        assertEquals("Please enter a valid email address", latestDialogMessage())

        activity.type(R.id.emailAddressEditText, "ada@example.com")
        // The address is now valid, so the next check fails only on the empty password.
        activity.type(R.id.passwordEditText, "")
        activity.tap(R.id.loginButton)
        assertEquals("Please enter a password", latestDialogMessage())

        // A wrong password passes the local checks, so the error comes from the server. The screen
        // must stay open and signed out.
        activity.type(R.id.passwordEditText, "babbage")
        activity.tap(R.id.loginButton)
        waitFor { latestDialogMessage() == "Unidentified customer" }
        assertFalse(activity.isFinishing)
        assertFalse(UserRepository.isUserLoggedIn())
    }

    @Test
    fun signUpChecksTheNamesFirstAndReportsATakenEmailFromTheServer() {
        val activity = openAuthentication(isSignUp = true)
        // The names are left empty so that the name check fires before any request is sent.
        activity.type(R.id.emailAddressEditText, "ada@example.com")
        activity.type(R.id.passwordEditText, "lovelace1")
        activity.tap(R.id.signupButton)
        assertEquals("Please enter your first name", latestDialogMessage())

        activity.type(R.id.firstNameEditText, "Ada")
        activity.type(R.id.lastNameEditText, "Lovelace")
        activity.tap(R.id.signupButton)
        // With the names filled in, the request reaches the server, which refuses the already
        // registered address. The dialog shows the server's text under the app's own title.
        waitFor { latestDialogMessage() == "Email has already been taken" }
        assertEquals("Could not create your account", appDialogs().last().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertFalse(activity.isFinishing)
    }

    // endregion

    // region J12 orders

    @Test
    fun myOrdersListsTheOrdersNewestFirstAndOpensAnOrdersStatusPage() {
        // Signs in through UserRepository on the main dispatcher, skipping the screens, so the
        // test starts straight at the orders list.
        runWithMainLooper { withContext(Dispatchers.Main) { UserRepository.authenticateUser("ada@example.com", "lovelace1") } }
        val activity = AppStart.startNext(AddressableActivities.MY_ORDERS_ACTIVITY.getIntentFor(app.packageName))!!
        val list = activity.find<RecyclerView>(co.belvirex.app.order.R.id.recyclerView)
        // This account has two orders on the local backend, and the rows are read once both are
        // laid out.
        waitFor { list.childCount == 2 }

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The expected titles are listed newest order first.
        assertEquals(listOf("Merino Beanie", "Classic Cotton Tee"), rows.map { it.find<TextView>(co.belvirex.app.order.R.id.orderDescription).text.toString() })
        // Row 1's order has one line beyond the title shown, hence "and 1 other item". Row 0's
        // order has none, so that view is GONE.
        assertEquals("and 1 other item", rows[1].find<TextView>(co.belvirex.app.order.R.id.orderOthers).text)
        assertEquals(View.GONE, rows[0].find<TextView>(co.belvirex.app.order.R.id.orderOthers).visibility)

        // Tapping an order asks for the web view screen, with the status url and a fixed title as
        // extras.
        rows[0].performClick()
        val status = waitForStarted()
        assertEquals("co.belvirex.app.webview.WebViewActivity", status.component!!.className)
        // The url must be on the storefront host and end in the thank-you path.
        assertTrue(status.getStringExtra("url")!!.let { it.startsWith("https://shop.storefront.example/") && it.endsWith("/thank_you") })
        assertEquals("ORDER STATUS", status.getStringExtra("title"))
        // The page loads through the server setting.
        val page = AppStart.startNext(status)!!.findAll<WebView>().single()
        // ShadowWebView only records the url it was asked to load, so the test waits for that url
        // and then fetches the page itself.
        waitFor { shadowOf(page).lastLoadedUrl != null }
        // readText makes a real request from the test JVM, so the page has to be served there.
        assertTrue(URL(shadowOf(page).lastLoadedUrl).readText().contains("is confirmed"))
    }

    @Test
    fun aShopperWithoutOrdersSeesThePlaceholder() {
        // This account has no orders on the local backend.
        runWithMainLooper { withContext(Dispatchers.Main) { UserRepository.authenticateUser("grace@example.com", "hopper42") } }
        val activity = AppStart.startNext(AddressableActivities.MY_ORDERS_ACTIVITY.getIntentFor(app.packageName))!!
        val placeholder = activity.find<View>(co.belvirex.app.order.R.id.placeholder)
        waitFor { placeholder.visibility == View.VISIBLE }
        // With the placeholder shown, the list must also have no rows.
        assertEquals(0, activity.find<RecyclerView>(co.belvirex.app.order.R.id.recyclerView).childCount)
    }

    // endregion

    // region J14 notifications

    @Test
    fun notificationsListTheLiveMessagesAndOpenWhatTheyLinkTo() {
        // The fragment sits in a bare Host, not the main screen, so only its own views are in the
        // tree.
        val host = show(NotificationsFragment())
        val list = host.find<RecyclerView>(co.belvirex.app.notifications.R.id.recyclerView)
        val progress = host.find<View>(co.belvirex.app.notifications.R.id.progressIndicator)
        // Waits both for the three live messages and for loading to end.
        waitFor { list.childCount == 3 && progress.visibility != View.VISIBLE }

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("New arrivals are in", "Back in stock", "Still thinking it over?"),
            rows.map { it.find<TextView>(co.belvirex.app.notifications.R.id.titleTextView).text.toString() })

        // The third message links to the cart; only the started component is compared, not the
        // extras.
        rows[2].performClick()
        assertEquals(AddressableActivities.CART_ACTIVITY.getIntentFor(app.packageName).component, waitForStarted().component)
        // The second message links to a product, whose Storefront.Product travels as a
        // serializable extra.
        rows[1].performClick()
        val product = waitForStarted()
        assertEquals(AddressableActivities.PRODUCT_DETAILS_ACTIVITY.getIntentFor(app.packageName).component, product.component)
        assertEquals("Linen Button Shirt", (product.getSerializableExtra("product") as com.shopify.buy3.Storefront.Product).title)
    }

    @Test
    fun aFailedInboxLoadShowsTheErrorAndStopsLoading() {
        val preferences = PreferencesHelper.getInstance()
        val appId = preferences.appId
        // An app id the backend does not know makes the inbox load fail.
        preferences.appId = "unknownApp"
        try {
            val host = show(NotificationsFragment())
            waitFor { latestDialogMessage() == "Notifications could not be loaded. Please try again." }
            // The progress indicator must be hidden after the failure rather than left showing.
            assertTrue(host.find<View>(co.belvirex.app.notifications.R.id.progressIndicator).visibility != View.VISIBLE)
        } finally {
            // Restored in finally so that the preferences singleton gets the real id back even
            // when an assertion throws.
            preferences.appId = appId
        }
    }

    // endregion

    // region helpers

    private fun openAuthentication(isSignUp: Boolean = false): Activity =
        AppStart.startNext(AddressableActivities.USER_AUTHENTICATION_ACTIVITY.getIntentFor(app.packageName).putExtra("isSignUp", isSignUp))!!
            .also { assertTrue(it is UserAuthenticationActivity) }

    private fun resetPassword(activity: Activity, email: String): String? {
        // ShadowDialog keeps every dialog ever shown, so the wait below compares against this
        // starting count.
        val shown = appDialogs().size
        activity.find<View>(R.id.textViewChangePassword).performClick()
        idle()
        // The last dialog is the email prompt that the tap just opened.
        val dialog = appDialogs().last()
        dialog.findViewById<EditText>(co.belvirex.commonui.R.id.input)!!.setText(email)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Two new dialogs are expected, the prompt and the result. For example, a second call in
        // the same test starts at 2 and waits for 4.
        waitFor { appDialogs().size == shown + 2 }
        return latestDialogMessage()
    }

    private fun show(fragment: Fragment): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow attaches the fragment synchronously, and idle then runs whatever the fragment
        // posted to the main looper.
        host.supportFragmentManager.beginTransaction().replace(HOST_ID, fragment).commitNow()
        idle()
        return host
    }

    /** Taps a button once its safe-click interval since the previous tap has passed. */
    private fun Activity.tap(id: Int) {
        // Moves the paused main looper's clock on by a second, and elapsedRealtime follows it.
        // Without this, two taps in a row would be 0 ms apart and the second would be dropped by
        // the 1000 ms interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        find<View>(id).performClick()
    }

    /**
     * Takes the shown EditText with that id, since a screen can hold hidden fields with the same
     * id; it throws when none is shown.
     */
    private fun Activity.type(id: Int, text: String) = findAll<EditText>().first { it.id == id && it.isShown }.setText(text)

    /** The app's dialogs (Google Play services' own dialogs aside). */
    private fun appDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()

    private fun latestDialogMessage(): String? {
        // Idles first so that a dialog posted by the last action is shown before it is read.
        // Returns null when no app dialog has appeared.
        idle()
        return appDialogs().lastOrNull()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the first view of type T with the id anywhere in the activity's window. Dialogs have
     * their own windows and are not searched.
     */
    private inline fun <reified T : View> Activity.find(id: Int): T = findAll<T>().first { it.id == id }
    private inline fun <reified T : View> View.find(id: Int): T = findViewById(id)
    /**
     * Walks the tree level by level: each step maps the previous level to the children of its
     * ViewGroups, and the sequence ends at the first empty level. Hidden views are included, so
     * callers filter with isShown where that matters.
     */
    private inline fun <reified T : View> Activity.findAll(): List<T> =
        generateSequence(listOf(window.decorView)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<T>().toList()

    // endregion

    private companion object {
        // The id shared by Host's container and the fragment transaction in show.
        const val HOST_ID = 0x7f0f0001
    }
}
