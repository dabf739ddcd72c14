package co.belvirex.app.utils.pokos

import com.shopify.buy3.Storefront

/**
 * A product to open, with the raw id of its chosen variant and the collection it was shown in.
 */
data class ProductWithCollectionAndVariantId(
    val product: Storefront.Product,
    val variantId: String?,
    val collection: Storefront.Collection?
)
