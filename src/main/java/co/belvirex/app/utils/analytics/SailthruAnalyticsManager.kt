package co.belvirex.app.utils.analytics

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.utils.sailthru.Sailthru
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG

/**
 * Sailthru's events, while the Sailthru wrapper has an instance. The Sailthru SDK is not part of
 * this build, so events are recorded through the app's logger.
 */
class SailthruAnalyticsManager(private val logger: LogInterface = Logger) : AnalyticsManagerInterface {

    /**
     * There is no setup, since events only go to the logger.
     */
    override fun setup(application: Context, appId: String, appLauncherSource: String?, tcDeveloperRevisionDate: String, gitCommitHash: String) = Unit

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        // Events are dropped while Sailthru has no instance. Otherwise only the event value and
        // parameters are logged.
        if (Sailthru.getInstance() != null) logger.logInfo(TAG, "${event.value} $parameters")
    }
}
