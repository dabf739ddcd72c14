/*
 * Checks delivery estimates from OrderTrackingDataSource after the app's configuration is loaded
 * from the local server, which the data source needs before it reports itself enabled. One test
 * asks for two shipping methods, then repeats with a cached method and an uncached one for the
 * same address; the other expects an address with only a city to fail.
 */
package co.belvirex.app.utils.dataSources.orderTracking

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.appstartup.AppStartupRepository
import co.belvirex.app.utils.startBugsnagOffline
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OrderTrackingDataSourceTest {

    @Before
    fun loadTheApp() {
        val context = RuntimeEnvironment.getApplication()
        PreferencesHelper.init(context)
        startBugsnagOffline(context)
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        // The app id is stored directly as well as passed to the query below.
        PreferencesHelper.getInstance().appId = "2FamRvR46D"
        runBlocking { AppStartupRepository.queryApplication("2FamRvR46D") }
    }

    @Test
    fun estimatesComePerShippingMethodAndAreKeptPerAddress() = runBlocking {
        val dataSource = OrderTrackingDataSource()
        assertTrue(dataSource.isEnabled())
        val home = CheckoutAddress(city = "Springfield", state = "IL", countryCode = "US", zipCode = "62701")

        val estimates = dataSource.getEstimatedDelivery(home, listOf("Standard", "Express"))
        val standard = LocalDate.parse(estimates.getValue("Standard").estimatedDeliveryDate)
        val express = LocalDate.parse(estimates.getValue("Express").estimatedDeliveryDate)
        // Express must arrive before Standard and after today, so Standard is later than today
        // too.
        assertTrue(express.isBefore(standard) && express.isAfter(LocalDate.now()))

        // The same address answers from the cache for methods it holds; another method is fetched.
        assertEquals(estimates, dataSource.getEstimatedDelivery(home, listOf("Express")))
        // Overnight was not asked for before, so it has to be fetched and added to the result.
        assertTrue(dataSource.getEstimatedDelivery(home, listOf("Overnight")).containsKey("Overnight"))
    }

    @Test
    fun anAddressWithoutCountryFails() {
        // The test body is not a coroutine, so runBlocking sits inside runCatching; any exception
        // counts as the expected failure.
        val failure = runCatching {
            runBlocking { OrderTrackingDataSource().getEstimatedDelivery(CheckoutAddress(city = "Nowhere"), listOf("Standard")) }
        }.exceptionOrNull()
        assertTrue(failure != null)
    }
}
