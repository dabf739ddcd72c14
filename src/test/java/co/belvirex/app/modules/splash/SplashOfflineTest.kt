/*
 * Checks that, with the configuration server unreachable, the splash starts no screen and shows
 * the no-internet toast.
 */
package co.belvirex.app.modules.splash

import co.belvirex.app.R
import co.belvirex.app.launch.AppStart
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashOfflineTest {

    @Test
    fun anUnreachableServerShowsTheNoInternetToast() {
        // Port 0 takes a free port that is closed right away, so nothing is expected to be
        // listening there.
        val closedPort = ServerSocket(0).use { it.localPort }
        ConfigDataSource.serverUrl = "http://127.0.0.1:$closedPort"

        val (splash, next) = AppStart.launchSplash()

        assertNull(next)
        assertEquals(splash.getString(R.string.common_error_no_internet), ShadowToast.getTextOfLatestToast())
    }
}
