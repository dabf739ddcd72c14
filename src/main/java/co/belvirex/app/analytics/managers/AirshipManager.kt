package co.belvirex.app.analytics.managers

import android.app.Application
import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG

/**
 * Airship, for this device (and the signed-in state at creation). Its SDK is not part of this
 * build, so events are recorded through the app's logger.
 */
class AirshipManager(
    private val application: Application,
    private val isUrbanPlanet: Boolean,
    private val deviceId: String,
    private val isAuthenticated: Boolean,
    private val logger: LogInterface = Logger
) : AnalyticsManagerInterface {

    /**
     * The signed-in user's id, which is added to every logged event. It is null before sign-in and
     * after sign-out.
     */
    private var namedUser: String? = null

    /**
     * Nothing happens at setup, because everything this manager uses arrives at construction.
     */
    override fun setup(application: Context, appId: String, appLauncherSource: String?, tcDeveloperRevisionDate: String, gitCommitHash: String) = Unit

    override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) {
        // Only the id is kept as the named user. The email is not stored.
        namedUser = shopifyUserId
    }

    override fun clearUserDataAction() {
        namedUser = null
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        // With no user signed in, the named user part of the line is empty text.
        logger.logInfo(TAG, "$deviceId ${namedUser.orEmpty()} ${event.value} $parameters")
    }
}
