/*
 * Algolia search setup from settings: app id, general and popular index names, and the filter and
 * sort choices offered. Settings.getIntegrations builds it for Algolia's name, adding these fields
 * to the shared ones such as key and enabled.
 */
package co.belvirex.app.models.settings.integrations.algolia

import co.belvirex.app.models.settings.integrations.Integration
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * filterOptions and sortOptions stay null when not configured; nothing here replaces them with
 * empty lists.
 */
class AlgoliaIntegration(
    @SerializedName("applicationId") @Expose val applicationId: String? = null,
    @SerializedName("generalSearchIndexName") @Expose val generalSearchIndexName: String? = null,
    @SerializedName("popularIndexName") @Expose val popularIndexName: String? = null,
    @SerializedName("filterOptions") @Expose val filterOptions: List<Option>? = null,
    @SerializedName("sortOptions") @Expose val sortOptions: List<Option>? = null
) : Integration() {
    /** [key] is the Algolia facet or index, [label] what the app shows. */
    class Option(
        @SerializedName("key") @Expose val key: String? = null,
        @SerializedName("label") @Expose val label: String? = null
    )
}
