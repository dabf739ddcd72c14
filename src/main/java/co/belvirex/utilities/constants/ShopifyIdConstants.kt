/*
 * Holds Shopify global id prefixes, each ending in a slash so a raw id can be appended directly,
 * plus one base64-encoded prefix kept verbatim.
 */
package co.belvirex.utilities.constants

object ShopifyIdConstants {
    const val BASE_64_ENCODED_GLOBAL_PREFIX = "Z2lkOi8v"
    const val COLLECTION_PREFIX = "gid://shopify/Collection/"
    const val PRODUCT_PREFIX = "gid://shopify/Product/"
    const val PRODUCT_VARIANT_PREFIX = "gid://shopify/ProductVariant/"
    const val CUSTOMER_PREFIX = "gid://shopify/Customer/"
    const val CHECKOUT_PREFIX = "gid://shopify/Checkout/"
}
