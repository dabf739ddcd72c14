/*
 * Tracks WEB_BLOCK_VIEWED with its captured attribute map, the same event that
 * WebPageBlockViewedDefaultEvent sends without any attributes.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class WebPageBlockViewedEvent(private val attributes: Map<String, Any>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.WEB_BLOCK_VIEWED, attributes)
    }
}
