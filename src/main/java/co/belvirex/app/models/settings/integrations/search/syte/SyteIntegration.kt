/*
 * Settings entry for the Syte search integration; its values sit nested under syteCustomFields,
 * which is null when the JSON omits it.
 */
package co.belvirex.app.models.settings.integrations.search.syte

import co.belvirex.app.models.settings.integrations.Integration
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SyteIntegration(
    @SerializedName("syteCustomFields") @Expose val syteCustomFields: SyteCustomFields? = null
) : Integration() {
    /**
     * Syte account id, API key and image landing page; any missing key stays null.
     */
    class SyteCustomFields(
        @SerializedName("accountId") @Expose val accountId: String? = null,
        @SerializedName("apiKey") @Expose val apiKey: String? = null,
        @SerializedName("syteImageLandingPage") @Expose val syteImageLandingPage: String? = null
    )
}
