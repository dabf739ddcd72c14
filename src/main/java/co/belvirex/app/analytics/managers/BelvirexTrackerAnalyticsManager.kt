package co.belvirex.app.analytics.managers

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.utils.helpers.UUIDHelper
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG

/**
 * The app maker's own event tracker. Its device id is this install's id ([UUIDHelper]); the tracker
 * library is not part of this build, so events are recorded through the app's logger.
 */
class BelvirexTrackerAnalyticsManager(
    private val isProduction: Boolean,
    private val logger: LogInterface = Logger
) : AnalyticsManagerInterface {

    /**
     * Both are null until setup. Events before that log the app id as "null" and the launch source
     * as empty text.
     */
    private var appId: String? = null
    private var appLauncherSource: String? = null

    override fun setup(application: Context, appId: String, appLauncherSource: String?, tcDeveloperRevisionDate: String, gitCommitHash: String) {
        this.appId = appId
        this.appLauncherSource = appLauncherSource
    }

    /**
     * A later launch source replaces the one given at setup, so the events that follow carry the
     * new source.
     */
    override fun updateAppLaunchSourceAction(appLauncherSource: String?) {
        this.appLauncherSource = appLauncherSource
    }

    fun getDeviceId(): String = UUIDHelper.uuid

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        // Each line holds, in order, the environment, app id, device id, launch source, event name
        // and parameters.
        val environment = if (isProduction) "production" else "development"
        logger.logInfo(TAG, "$environment $appId ${getDeviceId()} ${appLauncherSource.orEmpty()} ${event.value} $parameters")
    }
}
