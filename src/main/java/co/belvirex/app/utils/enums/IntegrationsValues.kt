/*
 * Maps each integration the app knows to the name used in the settings' integration list, plus an
 * optional base URL and an optional version. The companion looks up Integration objects by that
 * name. Every lookup reads the settings from BelvirexConfiguration.app again, so results follow
 * the current app. The enabled checks add extra gates for Klaviyo and Sailthru. The loyalty,
 * Algolia and Fast Simon accessors cast the found entry to the subtype they need, giving null when
 * the cast fails.
 */
package co.belvirex.app.utils.enums

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.models.settings.integrations.loyalty.BaseLoyaltyIntegration
import co.belvirex.app.models.settings.integrations.search.FastSimonIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.sailthru.Sailthru
import com.google.gson.Gson

/**
 * value must equal Integration.name exactly for the lookups below to match; url defaults to an
 * empty string and version to null.
 */
enum class IntegrationsValues(val value: String, val url: String = "", val version: String? = null) {
    AIRSHIP("airship"),
    ALGOLIA("algolia"),
    APPSFLYER("appsflyer"),
    APTOS_GIFT_CARD("aptos-giftcard"),
    BARCODE_SCANNER("barcode-scanner"),
    CONSISTENT_CART("consistent-cart", url = "https://micro.cartsync.io/store.example/"),
    DYNAMIC_VENDOR_LOGOS("dynamic-vendor-logos"),
    FACEBOOK_SDK("facebook-sdk"),
    FIREBASE_ANALYTICS("firebase-analytics"),
    GOOGLE_ANALYTICS_ECOMMERCE("google-analytics-ecommerce"),
    GOOGLE_PAY("google-pay"),
    GOOGLE_PLACES("google-places-autocomplete", url = "https://maps.googleapis.com/maps/api/"),
    HEAP("heap"),
    FAST_SIMON("instant-search-plus", url = "https://api.instantsearchplus.com/"),
    /**
     * The second positional argument is url, as also in SAILTHRU, SAILTHRU_MARKETING, SEARCHANISE
     * and TRUST_SPOT.
     */
    KLAVIYO("klaviyo", "https://a.klaviyo.com/api/"),
    KUSTOMER("kustomer"),
    LOCAL_WISHLIST("belvirex-wishlist"),
    LOCAL_WISHLIST_V2("belvirex-wishlist-v2"),
    LOYALTY_LION("loyalty-lion"),
    LOYALTY_SMILE_ENTERPRISE("smile-enterprise"),
    LOYALTY_SWELL("swell"),
    NOSTO("nosto", url = "https://api.nosto.com/"),
    OKENDO("okendo", url = "https://api.okendo.io/v1/"),
    ORDER_TRACKING("order-tracking", version = "1.0.0"),
    PROMO_ENGINE("promo-engine"),
    RECHARGE("recharge"),
    SAILTHRU("sailthru-v2", "https://api.sailthru.com/"),
    SAILTHRU_MARKETING("sailthru-marketing", "https://api.sailthru.com/"),
    SEARCHANISE("searchanise", "https://www.searchanise.com/"),
    SHOPPABLE_INSTAGRAM("shoppable-instagram", url = "https://foursixty.com/api/v2/"),
    SIMPLISTIC("simplistic-wishlist"),
    SPOT("spot"),
    STAMPED("stamped", url = "https://stamped.io/api/"),
    STORE_LOCATOR("store-locator"),
    SWYM("swym"),
    SYTE("syte", url = "https://cdn.syteapi.com/v1.1/"),
    TALKABLE("talkable-v2"),
    TRUST_SPOT("trust-spot", "https://trustspot.io/api/pub/"),
    YOTPO_REVIEWS("yotpo", url = "https://api.yotpo.com/v1/widget/"),
    YOTPO_UGC("yotpo-ugc", url = "https://api.yotpo.com/v1/widget/");

    companion object {
        /**
         * Parsed again from settings on every access, so changes to BelvirexConfiguration.app are
         * seen; with no app or settings the list is empty.
         */
        private val integrations: List<Integration>
            get() {
                val integrations =
                    BelvirexConfiguration.app?.settings?.getIntegrations(Gson()) ?: emptyList()
                return integrations
            }

        /**
         * Checks the nine analytics integrations in this order and drops those not enabled or
         * gated off. Each check reads the integrations getter again, so one call fetches the
         * settings nine times.
         */
        fun getEnabledAnalyticsIntegrations(): List<Integration> =
            listOfNotNull(
                getIntegrationIfEnabled(AIRSHIP),
                getIntegrationIfEnabled(APPSFLYER),
                getIntegrationIfEnabled(FACEBOOK_SDK),
                getIntegrationIfEnabled(FIREBASE_ANALYTICS),
                getIntegrationIfEnabled(GOOGLE_ANALYTICS_ECOMMERCE),
                getIntegrationIfEnabled(HEAP),
                getIntegrationIfEnabled(KLAVIYO),
                getIntegrationIfEnabled(SAILTHRU),
                getIntegrationIfEnabled(SAILTHRU_MARKETING),
            )

        /**
         * Priority is Smile Enterprise, then Swell, then Loyalty Lion. An enabled entry that is
         * not a BaseLoyaltyIntegration becomes null, and the next one is tried. Example: with
         * Swell and Lion both enabled, the result is Swell.
         */
        fun getLoyaltyIntegration(): BaseLoyaltyIntegration? {
            return listOfNotNull(
                getIntegrationIfEnabled(LOYALTY_SMILE_ENTERPRISE) as? BaseLoyaltyIntegration,
                getIntegrationIfEnabled(LOYALTY_SWELL) as? BaseLoyaltyIntegration,
                getIntegrationIfEnabled(LOYALTY_LION) as? BaseLoyaltyIntegration,
            ).firstOrNull()
        }

        /**
         * Ignores the enabled flag; if several entries share the name, the first in settings order
         * wins.
         */
        fun getIntegration(integration: IntegrationsValues): Integration? {
            return integrations.firstOrNull {
                it.name == integration.value
            }
        }

        /**
         * Takes the first entry with this name that is enabled, then passes it through a gate that
         * depends only on the name; failing either step gives null.
         */
        fun getIntegrationIfEnabled(integration: IntegrationsValues): Integration? {
            return integrations.firstOrNull {
                it.name == integration.value && it.enabled
            }?.takeIf {
                when (it.name) {
                    // Klaviyo stays disabled for this one app id.
                    KLAVIYO.value -> ConfigDataSource.appId != "APP_ID_PLACEHOLDER"
                    // Sailthru integrations need a Sailthru instance.
                    SAILTHRU.value, SAILTHRU_MARKETING.value -> Sailthru.getInstance() != null
                    else -> true
                }
            }
        }

        /**
         * The enabled flag is not checked; null if the entry is absent or is not an
         * AlgoliaIntegration.
         */
        fun getAlgoliaIntegration(): AlgoliaIntegration? = getIntegration(ALGOLIA) as? AlgoliaIntegration

        /** Returned enabled or not: its data source checks the flag with its other settings. */
        fun getFastSimonIntegration(): FastSimonIntegration? = getIntegration(FAST_SIMON) as? FastSimonIntegration

        /**
         * Matches by type rather than by name, and reified T lets the is-check see the type at run
         * time. As a public inline function it cannot reach the private integrations getter, so it
         * reads the settings itself. The first enabled instance of T wins; with no app or settings
         * it returns null.
         */
        inline fun <reified T: Integration> getIntegrationByTypeIfEnabled(): T? {
            return BelvirexConfiguration.app
                ?.settings
                ?.getIntegrations(Gson())
                ?.firstOrNull {
                    it is T && it.enabled
                } as? T
        }
    }
}
