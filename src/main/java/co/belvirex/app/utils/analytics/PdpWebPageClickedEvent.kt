/*
 * Captures attributes and, when invoked, tracks PDP_IMAGE_WEBPAGE_TAPPED with them on the given
 * analytics manager.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class PdpWebPageClickedEvent(private val attributes: Map<String, Any>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.PDP_IMAGE_WEBPAGE_TAPPED, attributes)
    }
}
