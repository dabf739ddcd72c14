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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Parse keeps the server of its first call for the life of a Robolectric sandbox; the graphics
 * mode gives this class a sandbox of its own, whose first call goes to a closed port.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashOfflineTest {

    @Test
    fun anUnreachableServerShowsTheNoInternetToast() {
        val closedPort = ServerSocket(0).use { it.localPort }
        ConfigDataSource.serverUrl = "http://127.0.0.1:$closedPort"

        val (splash, next) = AppStart.launchSplash()

        assertNull(next)
        assertEquals(splash.getString(R.string.common_error_no_internet), ShadowToast.getTextOfLatestToast())
    }
}
