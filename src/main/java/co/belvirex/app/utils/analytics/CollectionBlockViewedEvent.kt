/*
 * Holds an attribute map, and invoking it with an analytics manager tracks COLLECTION_BLOCK_VIEWED
 * with those attributes, so the same instance works with any manager.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class CollectionBlockViewedEvent(private val attributes: Map<String, Any>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.COLLECTION_BLOCK_VIEWED, attributes)
    }
}
