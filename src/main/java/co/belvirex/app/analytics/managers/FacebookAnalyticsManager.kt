package co.belvirex.app.analytics.managers

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG

/**
 * Facebook's app events. Its SDK is not part of this build,
 * so events are recorded through the app's logger.
 */
class FacebookAnalyticsManager(private val logger: LogInterface = Logger) : AnalyticsManagerInterface {

    /**
     * Nothing needs starting here, because every event goes only to the logger.
     */
    override fun setup(application: Context, appId: String, appLauncherSource: String?, tcDeveloperRevisionDate: String, gitCommitHash: String) = Unit

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        // Each line holds just the event name and its parameters.
        logger.logInfo(TAG, "${event.value} $parameters")
    }
}
