/*
 * Exposes build-time constants through an instance rather than through static BuildConfig access.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.BuildConfig

/**
 * Util class to replace [BuildConfig].
 */
class BuildConfigUtil {
    fun getStoreDomain(): String = BuildConfig.STORE_DOMAIN

    fun getSailthruScheme(): String = BuildConfig.SAILTHRU_HORIZON_DOMAIN

    /**
     * True only when the configured API base URL equals the production one.
     */
    fun isBelvirexProd(): Boolean = BuildConfig.API_BASE_URL == BuildConfig.BASE_API_URL_PROD

    val appsFlyerOneLinkUrl: String = BuildConfig.APPSFLYER_ONE_LINK
}
