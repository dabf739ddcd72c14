/*
 * Captures attributes and, when invoked with a manager, tracks PDP_IMAGE_COLLECTION_TAPPED with
 * them, an event name that differs from the class name.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class PdpCollectionClickedEvent(private val attributes: Map<String, Any>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.PDP_IMAGE_COLLECTION_TAPPED, attributes)
    }
}
