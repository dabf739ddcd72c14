/*
 * A single shared object that tracks WEB_BLOCK_VIEWED with no attributes, the attribute-free
 * counterpart of WebPageBlockViewedEvent.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal object WebPageBlockViewedDefaultEvent : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.WEB_BLOCK_VIEWED)
    }
}
