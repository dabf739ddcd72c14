package co.belvirex.app.models.vendor

import co.belvirex.app.models.settings.integrations.vendor.ViewAlignment

/**
 * A product's brand logo: where to load it from, how to align it, and the brand's name.
 */
data class VendorLogo(
    val url: String,
    val alignment: ViewAlignment,
    val name: String
)
