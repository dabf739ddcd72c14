/*
 * Forwards events to the AppsFlyer SDK singleton and keeps its customer user id in step with
 * sign-in and sign-out. setup must run first: until it stores the application context, trackEvent
 * drops every event.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import com.appsflyer.AppsFlyerLib

/**
 * Sends the events to AppsFlyer (in-app events); the SDK itself is started by the application.
 */
class AppsFlyerEventManager : AnalyticsManagerInterface {

    /**
     * Application context rather than an activity, so holding it does not keep a screen alive.
     */
    private var context: Context? = null

    override fun setup(application: Context, appId: String, appLauncherSource: String?, tcDeveloperRevisionDate: String, gitCommitHash: String) {
        context = application.applicationContext
    }

    override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(shopifyUserId)
    }

    override fun clearUserDataAction() {
        AppsFlyerLib.getInstance().setCustomerUserId(null)
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        context?.let { AppsFlyerLib.getInstance().logEvent(it, event.value, parameters) }
    }
}
