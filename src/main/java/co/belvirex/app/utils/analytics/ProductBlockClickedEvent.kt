/*
 * Tracks PRODUCT_PROMOTION_TAPPED with its captured attributes when invoked, so a product block
 * click is reported under the promotion event name.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface

internal class ProductBlockClickedEvent(private val attributes: Map<String, Any>) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.trackEvent(AnalyticsEvents.PRODUCT_PROMOTION_TAPPED, attributes)
    }
}
