package co.belvirex.app.utils.extensions.shopify

import com.shopify.buy3.Storefront

/** The product's first variant, if it has any. */
val Storefront.Product.firstVariant: Storefront.ProductVariant?
    get() = variants?.edges?.firstOrNull()?.node

/** The URL of the product's featured image, else of its first image. */
fun Storefront.Product?.getImage(): String? =
    this?.featuredImage?.url ?: this?.images?.edges?.firstOrNull()?.node?.url
