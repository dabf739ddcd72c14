package co.belvirex.app.models.settings.integrations.vendor

import co.belvirex.app.models.settings.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the configuration for the Dynamic Vendor logos integration.
 *
 * @property brandLocation The location of the brand information, API key: "brand-location".
 * @property collectionAlignment The alignment of vendor logos in the product listing page.
 *                               Corresponds to API key "plp-alignment".
 * @property pdpAlignment The alignment of vendor logos in the product detail page.
 *                        Corresponds to API key "pdp-alignment".
 * @property collectionUrlTemplate The base URL template for vendor pages in product listing
 *                                 pages, API key: "plp-base-url".
 * @property pdpUrlTemplate The base URL template for vendor pages on product detail pages,
 *                          API key: "pdp-base-url".
 */
data class DynamicVendorLogosIntegration(
    @Expose @SerializedName("brand-location") val brandLocation: String? = null,
    @Expose @SerializedName("plp-alignment") val collectionAlignment: ViewAlignment? = null,
    @Expose @SerializedName("pdp-alignment") val pdpAlignment: ViewAlignment? = null,
    @Expose @SerializedName("plp-base-url") val collectionUrlTemplate: String? = null,
    @Expose @SerializedName("pdp-base-url") val pdpUrlTemplate: String? = null
) : Integration()
