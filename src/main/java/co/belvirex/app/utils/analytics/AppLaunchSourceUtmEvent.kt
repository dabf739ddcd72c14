/*
 * A function object that, when invoked with an analytics manager, passes it the stored UTM
 * parameters through setUTMParams and tracks no event.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.models.UTMParams

internal class AppLaunchSourceUtmEvent(private val utmParams: UTMParams) : (AnalyticsManagerInterface) -> Unit {
    override fun invoke(analyticsManager: AnalyticsManagerInterface) {
        analyticsManager.setUTMParams(utmParams)
    }
}
