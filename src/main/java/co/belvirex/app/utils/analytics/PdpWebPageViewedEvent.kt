/*
 * A callable that sends PDP_IMAGE_WEBPAGE_VIEWED with its stored attributes to the analytics
 * manager passed to invoke.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class PdpWebPageViewedEvent(private val attributes: Map<String, Any>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.PDP_IMAGE_WEBPAGE_VIEWED, attributes)
    }
}
