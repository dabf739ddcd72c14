/*
 * Builds a vendor logo for a product at a collection or product page. The integration is looked up
 * on every access, so turning it on or off takes effect in an existing instance.
 * getLogoForLocation finds the brand with brandOf, turns it into a slug, and puts the slug into
 * the location's URL template.
 */
package co.belvirex.app.utils.repositories.vendor

import co.belvirex.app.models.settings.integrations.vendor.DynamicVendorLogosIntegration
import co.belvirex.app.models.settings.integrations.vendor.ViewAlignment
import co.belvirex.app.models.vendor.VendorLogo
import co.belvirex.app.models.vendor.VendorLogoLocation
import co.belvirex.app.utils.enums.IntegrationsValues
import com.shopify.buy3.Storefront

/**
 * The "dynamic-vendor-logos" integration: a product's brand (its vendor, or the value of the tag
 * "<brand-location>:<brand>") put into the location's URL template at "{brand}".
 */
class DynamicVendorLogosRepository {

    private val integration: DynamicVendorLogosIntegration?
        get() = IntegrationsValues.getIntegrationByTypeIfEnabled<DynamicVendorLogosIntegration>()

    fun isEnabled(): Boolean = integration != null

    fun getLogoForLocation(product: Storefront.Product?, location: VendorLogoLocation): VendorLogo? {
        val integration = integration ?: return null
        // Gives null for a null product, a missing brand or a blank brand.
        val brand = product?.let { brandOf(it, integration.brandLocation) }?.takeIf { it.isNotBlank() } ?: return null
        val (template, alignment) = when (location) {
            VendorLogoLocation.COLLECTION -> integration.collectionUrlTemplate to integration.collectionAlignment
            VendorLogoLocation.PDP -> integration.pdpUrlTemplate to integration.pdpAlignment
        }
        // "Nike Air!" becomes "nike-air-", and "Café" becomes "caf-".
        val slug = brand.trim().lowercase().replace(Regex("[^a-z0-9]+"), "-")
        // Null when the location has no template; the alignment defaults to START, and the
        // unchanged brand goes along.
        return template?.let { VendorLogo(it.replace("{brand}", slug), alignment ?: ViewAlignment.START, brand) }
    }

    /**
     * With brand location "brand", the first tag "brand:A:B" gives "A:B", since only the first
     * colon splits.
     */
    private fun brandOf(product: Storefront.Product, brandLocation: String?): String? =
        if (brandLocation.isNullOrBlank() || brandLocation == "vendor") product.vendor
        else product.tags?.firstOrNull { it.startsWith("$brandLocation:") }?.substringAfter(':')
}
