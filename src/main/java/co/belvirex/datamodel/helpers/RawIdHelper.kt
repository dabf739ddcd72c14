/*
 * Converts Storefront global IDs to bare raw IDs and back. Each rawId overload takes the object's
 * ID string, decodes it if it starts with the encoded marker, then strips the type prefix. The to*
 * methods add that prefix instead.
 */
package co.belvirex.datamodel.helpers

import co.belvirex.utilities.extensions.strings.asBase64
import co.belvirex.utilities.extensions.strings.getFromBase64
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

object RawIdHelper : RawIdHelperInterface {

    override fun rawId(product: Storefront.Product) = rawId(product.id, "gid://shopify/Product/")

    override fun rawId(productVariant: Storefront.ProductVariant) =
        rawId(productVariant.id, "gid://shopify/ProductVariant/")

    override fun rawId(customer: Storefront.Customer) =
        rawId(customer.id, "gid://shopify/Customer/")

    override fun rawId(collection: Storefront.Collection) =
        rawId(collection.id, "gid://shopify/Collection/")

    override fun rawId(checkout: Storefront.Checkout) = toRawCheckoutId(checkout.id.toString())

    override fun toRawCollectionId(id: String) =
        rawId(id, "gid://shopify/Collection/")

    override fun toRawCheckoutId(id: String) =
        rawId(id, "gid://shopify/Checkout/").split("?").first()

    override fun toVariantId(id: Long) =
        "gid://shopify/ProductVariant/$id"

    override fun toVariantId(id: String) = "gid://shopify/ProductVariant/$id"

    override fun toProductId(id: String) = "gid://shopify/Product/$id"

    override fun toCollectionId(id: Long) = "gid://shopify/Collection/$id"

    override fun toCollectionId(id: String) = "gid://shopify/Collection/$id"

    /**
     * Strings starting with the fixed marker are Base64-decoded, and any other string is returned
     * unchanged.
     */
    override fun decodedGlobalId(globalId: String) = if (globalId.startsWith("Z2lkOi8v")) {
        globalId.getFromBase64()
    } else {
        globalId
    }

    /**
     * Mirrors decodedGlobalId, so an already marked string is left as it is.
     */
    override fun encodedGlobalId(globalId: String) = if (!globalId.startsWith("Z2lkOi8v")) {
        globalId.asBase64()
    } else {
        globalId
    }

    private fun rawId(id: ID, prefix: String): String = rawId(id.toString(), prefix)

    private fun rawId(id: String, prefix: String): String = decodedGlobalId(id).replace(prefix, "")

}
