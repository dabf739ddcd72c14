/*
 * Fields every integrations entry has. Settings.getIntegrations creates this class for names it
 * does not map and a subclass for names it does, so any field added here reaches every
 * integration.
 */
package co.belvirex.app.models.settings.integrations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One entry of the settings' integrations; [name] is an IntegrationsValues value.
 */
open class Integration(
    @SerializedName("name") @Expose var name: String? = null,
    @SerializedName("enabled") @Expose var enabled: Boolean = false,
    @SerializedName("key") @Expose val key: String? = null,
    @SerializedName("integrationActions") @Expose val integrationActions: List<IntegrationAction>? = null,
    @SerializedName("trustSpotFields") @Expose val trustSpotFields: TrustSpotFields? = null
) {
    /**
     * A named action an integration can switch on; enabled stays false when the JSON omits it.
     */
    class IntegrationAction(
        @SerializedName("name") @Expose val name: String? = null,
        @SerializedName("enabled") @Expose val enabled: Boolean = false
    )

    /**
     * Carries only mid; other keys in the object are ignored.
     */
    class TrustSpotFields(@SerializedName("mid") @Expose val mid: String? = null)
}
