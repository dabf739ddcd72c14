/*
 * The app's settings document as Gson reads it: menu, dashboard tabs, collection navigation,
 * filters, payment display and product page blocks become typed objects directly. Integrations
 * stay raw JSON until getIntegrations reads each entry, choosing its class by name from the
 * private table, so each integration keeps its own fields while all of them share Integration's.
 */
package co.belvirex.app.models.settings

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.models.settings.integrations.loyalty.BaseLoyaltyIntegration
import co.belvirex.app.models.settings.integrations.okendo.OkendoIntegration
import co.belvirex.app.models.settings.integrations.search.FastSimonIntegration
import co.belvirex.app.models.settings.integrations.search.SpotIntegration
import co.belvirex.app.models.settings.integrations.search.syte.SyteIntegration
import co.belvirex.app.models.settings.integrations.wishlist.WishlistServiceIntegration
import co.belvirex.app.models.settings.integrations.vendor.DynamicVendorLogosIntegration
import co.belvirex.app.models.settings.integrations.yotpo.YotpoUGCIntegration
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import co.belvirex.app.utils.enums.IntegrationsValues
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Settings(
    @SerializedName("themeOptions") @Expose val themeOptions: ThemeOptions? = null,
    @SerializedName("menu") @Expose val menu: List<SettingsMenu>? = null,
    @SerializedName("isMenuUpperCase") @Expose val isMenuUpperCase: Boolean? = null,
    @SerializedName("multiBlocks") @Expose val multiBlocks: List<MultiBlock>? = null,
    @SerializedName("navigationItems") @Expose val navigationItems: List<NavigationItem>? = null,
    @SerializedName("filterCategories") @Expose val filterCategories: List<FilterCategory>? = null,
    @SerializedName("paymentMethods") @Expose val paymentMethods: List<PaymentMethod>? = null,
    @SerializedName("installmentPayment") @Expose val installmentPayment: InstallmentPayment? = null,
    /** The product page's blocks, in order. */
    @SerializedName("pdpBlocks") @Expose val pdpBlocks: List<PDPBlock>? = null,
    /** Kept as JSON: each entry's class depends on its name, see [getIntegrations]. */
    @SerializedName("integrations") @Expose private val integrations: JsonArray? = null
) {

    /**
     * Every integration entry, each read as the class its `name` selects (plain [Integration] for
     * names without fields of their own).
     */
    fun getIntegrations(gson: Gson): List<Integration> = (integrations ?: JsonArray()).mapNotNull { entry ->
        val name = entry.takeIf { it.isJsonObject }?.asJsonObject?.get("name")?.takeIf { it.isJsonPrimitive }?.asString
        // A non-object entry, or one with no name, a non-text name or an unknown name, becomes a
        // plain Integration carrying only the shared fields. A JSON null entry parses to null and
        // mapNotNull drops it. Each call parses the array again, and nothing is cached.
        gson.fromJson(entry, INTEGRATION_CLASSES[name] ?: Integration::class.java)
    }

    /**
     * Only the method's name is read.
     */
    class PaymentMethod(@SerializedName("name") @Expose val name: String? = null)

    /**
     * @property metadata [0] is the banner text, [6] the modal URL.
     */
    class InstallmentPayment(
        @SerializedName("name") @Expose val name: String? = null,
        @SerializedName("metadata") @Expose val metadata: List<String>? = null
    )

    /**
     * One table shared by all instances.
     */
    private companion object {
        /**
         * Names missing here still parse, but only as Integration, and Gson ignores their extra
         * fields. The three loyalty names share BaseLoyaltyIntegration, and the two wishlist names
         * share WishlistServiceIntegration, so those integrations are told apart only by their
         * name.
         */
        val INTEGRATION_CLASSES: Map<String, Class<out Integration>> = mapOf(
            IntegrationsValues.ALGOLIA.value to AlgoliaIntegration::class.java,
            IntegrationsValues.FAST_SIMON.value to FastSimonIntegration::class.java,
            IntegrationsValues.SPOT.value to SpotIntegration::class.java,
            IntegrationsValues.SYTE.value to SyteIntegration::class.java,
            IntegrationsValues.OKENDO.value to OkendoIntegration::class.java,
            IntegrationsValues.YOTPO_UGC.value to YotpoUGCIntegration::class.java,
            IntegrationsValues.DYNAMIC_VENDOR_LOGOS.value to DynamicVendorLogosIntegration::class.java,
            IntegrationsValues.TALKABLE.value to TalkableIntegration::class.java,
            IntegrationsValues.LOYALTY_SMILE_ENTERPRISE.value to BaseLoyaltyIntegration::class.java,
            IntegrationsValues.LOYALTY_SWELL.value to BaseLoyaltyIntegration::class.java,
            IntegrationsValues.LOYALTY_LION.value to BaseLoyaltyIntegration::class.java,
            IntegrationsValues.SWYM.value to WishlistServiceIntegration::class.java,
            IntegrationsValues.SIMPLISTIC.value to WishlistServiceIntegration::class.java
        )
    }
}
