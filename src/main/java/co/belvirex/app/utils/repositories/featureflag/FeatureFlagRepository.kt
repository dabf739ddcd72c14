package co.belvirex.app.utils.repositories.featureflag

import co.belvirex.app.analytics.managers.BelvirexTrackerAnalyticsManager
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.BuildConfigUtil
import com.google.gson.Gson

/**
 * Feature flags, read from the app's settings: a flag is an integration entry of that name, on
 * when the entry is enabled.
 */
object FeatureFlagRepository : FeatureFlagRepositoryInterface {

    private const val BELVIREX_TRACKER = "belvirex-tracker"

    /**
     * The integrations are parsed again on every check. With no app or no settings the list is
     * empty, so every flag is off.
     */
    private fun isEnabled(flag: String): Boolean =
        BelvirexConfiguration.app?.settings?.getIntegrations(Gson()).orEmpty().any { it.name == flag && it.enabled }

    /**
     * A new manager is made on each call while the flag is on. Production mode follows the build.
     */
    override fun getBelvirexTrackerIfEnabled(): BelvirexTrackerAnalyticsManager? =
        if (isEnabled(BELVIREX_TRACKER)) BelvirexTrackerAnalyticsManager(isProduction = BuildConfigUtil().isBelvirexProd()) else null
}
