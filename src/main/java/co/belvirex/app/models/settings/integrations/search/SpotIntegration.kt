/*
 * Settings entry for the Spot search integration, read by Gson: an endpoint to call and a domain,
 * each null when absent.
 */
package co.belvirex.app.models.settings.integrations.search

import co.belvirex.app.models.settings.integrations.Integration
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SpotIntegration(
    @SerializedName("endpoint") @Expose val endpoint: String? = null,
    @SerializedName("domain") @Expose val domain: String? = null
) : Integration()
