/*
 * Okendo settings: adds a subscriber id to the shared integration fields, built by
 * Settings.getIntegrations.
 */
package co.belvirex.app.models.settings.integrations.okendo

import co.belvirex.app.models.settings.integrations.Integration
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OkendoIntegration(
    @SerializedName("subscriberId") @Expose val subscriberId: String? = null
) : Integration()
