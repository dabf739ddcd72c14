package co.belvirex.app.models.settings.integrations.search

import co.belvirex.app.models.settings.integrations.Integration
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * [key] (inherited) is the FastSimon UUID.
 */
class FastSimonIntegration(
    @SerializedName("storeId") @Expose val storeId: String? = null,
    @SerializedName("domain") @Expose val domain: String? = null,
    @SerializedName("baseUrl") @Expose val baseUrl: String? = null
) : Integration()
