/*
 * Turns the URI of an incoming Android intent into a ResolvedDeepLink. validateDeepLink tries four
 * cases in order, and the first match wins: an AppsFlyer OneLink host, a Sailthru link (passed to
 * Sailthru, giving null), an AppsFlyer fallback link (unwrapped from its deep_link_value
 * parameter), and any other URI. The last two go through resolveDeepLink. resolveDeepLink picks
 * product, collection, home or web view from the path segments. Before choosing, it stores the
 * URI's UTM query parameters through the preferences helper.
 */
package co.belvirex.app.utils.helpers

import android.content.Intent
import android.net.Uri
import co.belvirex.app.analytics.models.UTMParams
import co.belvirex.app.models.ResolvedDeepLink
import co.belvirex.app.utils.sailthru.Sailthru

class DeepLinkHelper(
    private val urlUtil: UrlUtilInterface = UrlUtilWrapper,
    private val buildConfigUtil: BuildConfigUtil = BuildConfigUtil(),
    private val sailthru: Sailthru? = Sailthru.getInstance(),
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance()
) {

    /**
     * Returns null when the intent has no data, and also for Sailthru links, which are handled by
     * their side effect alone.
     */
    fun validateDeepLink(intent: Intent): ResolvedDeepLink? {
        val data = intent.data
        var deepLink: ResolvedDeepLink? = null

        data?.let {
            deepLink = when {
                isAppsFlyerOneLink(data) -> ResolvedDeepLink.AppsFlyerOneLink
                isSailthruLinkIntent(intent) -> {
                    sailthru?.handleSailthruLink(data)
                    null
                }
                // If deep_link_value is absent, resolveDeepLink receives null and returns null.
                isAppsFlyerFallbackIntent(intent) -> resolveDeepLink(
                    data.getQueryParameter(APPSFLYER_DEEPLINK_VALUE)?.let { value -> Uri.parse(value) }
                )

                else -> resolveDeepLink(data)
            }
        }

        return deepLink
    }

    /**
     * For example, /products/750979493955/snazzy-gaiters?variants=12 gives Product(id
     * "750979493955", variantId "12"), and /collections/backpacks gives Collection("backpacks"). A
     * null URI returns null without touching the UTM params.
     */
    fun resolveDeepLink(uri: Uri?): ResolvedDeepLink? {
        uri?.let { it ->

            val segments = it.pathSegments // uri path = /products/750979493955/snazzy-gaiters or /collections/backpacks
            val isProduct = segments.contains(DEEPLINK_PRODUCTS)
            // A "products" segment takes precedence, so a path holding both keywords resolves as a
            // product.
            val isCollection = segments.contains(DEEPLINK_COLLECTIONS) && !isProduct
            // the segment after products or collections, an id or a handle = 750979493955 or backpacks
            val idOrHandle = it.pathSegments.let { all -> all.getOrNull(all.indexOf(if (isProduct) DEEPLINK_PRODUCTS else DEEPLINK_COLLECTIONS) + 1) }

            // Runs for every non-null URI, even one that resolves to null. All five fields are
            // passed, with absent parameters as null.
            captureUTMParams(it)

            return when {
                isProduct -> {
                    val variants = it.getQueryParameter(DEEPLINK_VARIANTS)
                    ResolvedDeepLink.Product(id = idOrHandle, variantId = variants)
                }
                isCollection -> ResolvedDeepLink.Collection(id = idOrHandle)
                // The store domain with an empty path opens home. Any other URL that urlUtil
                // accepts opens in a web view.
                isHome(uri) -> ResolvedDeepLink.Home
                shouldOpenWebView(uri) -> ResolvedDeepLink.Url(deepLink = it.toString())
                else -> null
            }
        }

        return null
    }

    private fun isAppsFlyerOneLink(uri: Uri): Boolean =
        uri.host == buildConfigUtil.appsFlyerOneLinkUrl

    private fun shouldOpenWebView(uri: Uri): Boolean = urlUtil.isValidUrl(uri.toString()) && !isHome(uri)

    private fun isHome(uri: Uri): Boolean = uri.host == buildConfigUtil.getStoreDomain() && uri.pathSegments.isEmpty()

    /**
     * Requires ACTION_VIEW, the https scheme, and a host equal to the configured Sailthru value.
     */
    fun isSailthruLinkIntent(intent: Intent): Boolean {
        return (Intent.ACTION_VIEW == intent.action
                && "https" == intent.scheme && !intent.data?.host.isNullOrBlank()
                && intent.data?.host == buildConfigUtil.getSailthruScheme()
                )
    }

    /**
     * This is a plain substring test on the whole URI string, so af_deeplink anywhere, including
     * in the query, matches.
     */
    fun isAppsFlyerFallbackIntent(intent: Intent): Boolean {
        return Intent.ACTION_VIEW == intent.action && intent.data?.toString()
            ?.contains(APPSFLYER_DEEPLINK) == true
    }

    private fun captureUTMParams(uri: Uri) {
        val params = UTMParams(
            utmSource = uri.getQueryParameter(UTM_SOURCE),
            utmMedium = uri.getQueryParameter(UTM_MEDIUM),
            utmCampaign = uri.getQueryParameter(UTM_CAMPAIGN),
            utmContent = uri.getQueryParameter(UTM_CONTENT),
            utmTerm = uri.getQueryParameter(UTM_TERM)
        )

        preferencesHelper.setUtmParams(params)
    }

    companion object {

        // app links
        const val APPSFLYER_DEEPLINK_VALUE = "deep_link_value"
        const val APPSFLYER_DEEPLINK = "af_deeplink"

        // deep link paths
        const val DEEPLINK_PRODUCTS = "products"
        const val DEEPLINK_COLLECTIONS = "collections"
        const val DEEPLINK_VARIANTS = "variants"

        // utm params
        private const val UTM_SOURCE = "utm_source"
        private const val UTM_MEDIUM = "utm_medium"
        private const val UTM_CAMPAIGN = "utm_campaign"
        private const val UTM_CONTENT = "utm_content"
        private const val UTM_TERM = "utm_term"
    }
}
