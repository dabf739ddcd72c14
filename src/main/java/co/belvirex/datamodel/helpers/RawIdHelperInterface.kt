/*
 * Contract implemented by RawIdHelper. The rawId overloads and toRaw methods strip type prefixes
 * from global IDs, the to* methods add them, and the last two switch between plain and encoded
 * forms.
 */
package co.belvirex.datamodel.helpers

import com.shopify.buy3.Storefront

interface RawIdHelperInterface {
    fun rawId(product: Storefront.Product): String

    fun rawId(productVariant: Storefront.ProductVariant): String

    fun rawId(customer: Storefront.Customer): String

    fun rawId(collection: Storefront.Collection): String

    fun rawId(checkout: Storefront.Checkout): String

    fun toRawCollectionId(id: String): String

    fun toRawCheckoutId(id: String): String

    fun toVariantId(id: Long): String

    fun toVariantId(id: String): String

    fun toProductId(id: String): String

    fun toCollectionId(id: Long): String

    fun toCollectionId(id: String): String

    fun decodedGlobalId(globalId: String): String

    fun encodedGlobalId(globalId: String): String
}
