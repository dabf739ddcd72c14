package co.belvirex.app.utils.repositories.featureflag

import co.belvirex.app.analytics.managers.BelvirexTrackerAnalyticsManager

/**
 * Switches read from the app's settings. A flag that is off yields null, not a disabled object.
 */
interface FeatureFlagRepositoryInterface {
    /**
     * A new tracker while the app's settings turn the tracker flag on, else null.
     */
    fun getBelvirexTrackerIfEnabled(): BelvirexTrackerAnalyticsManager?
}
