/*
 * Checks UserRepository sign-in, account creation, password reset and orders against the local
 * shop, together with device identification and logout. Each test loads the app, sets up the
 * Shopify client and logs out first, so no token from an earlier test signs the shopper in.
 * Failures meant for the shopper come back as UserException carrying the server's message, and an
 * expired or absent token counts as signed out.
 */
package co.belvirex.app.utils.repositories.user

import co.belvirex.app.account.utils.repositories.UserParseRepository
import co.belvirex.app.models.user.UserToken
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.UUIDHelper
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.appstartup.AppStartupRepository
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.app.utils.startBugsnagOffline
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {

    /**
     * A getter, so each use reads PreferencesHelper's current instance.
     */
    private val preferences get() = PreferencesHelper.getInstance()

    @Before
    fun connectToTheLocalShop() {
        val context = RuntimeEnvironment.getApplication()
        PreferencesHelper.init(context)
        startBugsnagOffline(context)
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        runBlocking { AppStartupRepository.queryApplication("2FamRvR46D") }
        ShopifyHelper.setupClient(context)
        preferences.logout()
    }

    @Test
    fun signingInGivesTheCustomerAndOrdersUntilLogout() = runWithMainLooper {
        assertFalse(UserRepository.isUserLoggedIn())
        // Signed out, orders are null rather than an empty list.
        assertNull(UserRepository.getUserOrders())

        val customer = UserRepository.authenticateUser("ada@example.com", "lovelace1")
        assertEquals("Ada", customer.firstName)
        assertTrue(UserRepository.isUserLoggedIn())
        assertEquals("ada@example.com", UserRepository.userEmail)
        assertEquals("5001", UserRepository.getUserId())

        // The backend ties the customer to this install; referral calls are then authorised with the token.
        val deviceId = UUIDHelper.uuid
        UserParseRepository().identifyUserToDevice(UserRepository.getUserId()!!)
        // After identification, BelvirexUserRepository's auth token is the customer's access
        // token.
        assertEquals(UserRepository.getUserToken()!!.token, BelvirexUserRepository.getAuthToken())

        val orders = UserRepository.getUserOrders()!!
        assertEquals(2, orders.size)
        // Orders come newest first.
        assertTrue(orders[0].processedAt.isAfter(orders[1].processedAt))
        assertTrue(orders.all { it.lineItemTitles.isNotEmpty() && it.statusUrl.isNotBlank() && it.totalPrice.signum() > 0 })
        // This LiveData value is set through the main looper, which runWithMainLooper runs.
        assertEquals(true, BelvirexUserRepository.isUserIdentifiedLiveData.value)

        // Logging out clears the customer, orders and auth token, but not the device id.
        preferences.logout()
        assertFalse(UserRepository.isUserLoggedIn())
        assertNull(UserRepository.user)
        assertNull(UserRepository.getUserOrders())
        assertNull(BelvirexUserRepository.getAuthToken())
        assertEquals(deviceId, UUIDHelper.uuid)
    }

    @Test
    fun refusedCredentialsAndAccountsAreTheShoppersErrors() = runWithMainLooper {
        val wrongPassword = runCatching { UserRepository.authenticateUser("ada@example.com", "nope") }.exceptionOrNull()
        assertEquals("Unidentified customer", (wrongPassword as UserException).message)
        assertFalse(UserRepository.isUserLoggedIn())

        val taken = runCatching { UserRepository.createCustomer("Ada", "L", "ada@example.com", "secret123", null, null) }.exceptionOrNull()
        assertEquals("Email has already been taken", (taken as UserException).message)

        val unknown = runCatching { UserRepository.resetUserPassword("nobody@example.com") }.exceptionOrNull()
        assertEquals("Could not find customer", (unknown as UserException).message)
        // A known email resets without throwing.
        UserRepository.resetUserPassword("grace@example.com")

        // A newly created customer can sign in right away with the same password.
        UserRepository.createCustomer("Alan", "Turing", "alan@example.com", "enigma123", null, null)
        assertEquals("Turing", UserRepository.authenticateUser("alan@example.com", "enigma123").lastName)
    }

    @Test
    fun anExpiredTokenIsASignedOutShopper() {
        // A missing token counts as expired.
        assertTrue((null as UserToken?).isExpired())
        // A token whose time lies one millisecond in the past.
        preferences.setUserToken(UserToken("old", System.currentTimeMillis() - 1))
        assertTrue(UserRepository.getUserToken().isExpired())
        assertFalse(UserRepository.isUserLoggedIn())
        // getUser gives null for a shopper whose token has expired.
        assertNull(runBlocking { UserRepository.getUser() })
    }
}
