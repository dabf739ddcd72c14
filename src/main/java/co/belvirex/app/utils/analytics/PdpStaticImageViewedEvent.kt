/*
 * Holds an attribute map and, when invoked, tracks PDP_IMAGE_STATIC_VIEWED with it on the
 * analytics manager it is given.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class PdpStaticImageViewedEvent(private val attributes: Map<String, Any>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.PDP_IMAGE_STATIC_VIEWED, attributes)
    }
}
