/*
 * When invoked with an analytics manager, this callable tracks STATIC_PROMOTION_VIEWED with the
 * attribute map it holds.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class StaticBlockViewedEvent(private val attributes: Map<String, Any>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.STATIC_PROMOTION_VIEWED, attributes)
    }
}
