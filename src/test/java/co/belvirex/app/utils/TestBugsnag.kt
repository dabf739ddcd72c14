package co.belvirex.app.utils

import android.content.Context
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.EndpointConfiguration

/**
 * Starts Bugsnag as the Application would (Logger leaves breadcrumbs in it), delivering nothing:
 * the "test" release stage is not enabled and the endpoints are the local server's.
 */
fun startBugsnagOffline(context: Context) {
    Bugsnag.start(context, Configuration("0123456789abcdef0123456789abcdef").apply {
        releaseStage = "test"
        // "test" is left out of this set, so events stay undelivered although endpoints are given.
        enabledReleaseStages = setOf("production")
        // With sessions not tracked automatically, starting Bugsnag records no session of its own.
        autoTrackSessions = false
        endpoints = EndpointConfiguration("${LocalBackend.baseUrl}/bugsnag/notify", "${LocalBackend.baseUrl}/bugsnag/sessions")
    })
}
