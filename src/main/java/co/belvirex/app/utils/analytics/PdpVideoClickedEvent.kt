/*
 * A callable that tracks PDP_VIDEO_TAPPED with its captured attributes on the analytics manager
 * passed to invoke.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class PdpVideoClickedEvent(private val attributes: Map<String, Any>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.PDP_VIDEO_TAPPED, attributes)
    }
}
