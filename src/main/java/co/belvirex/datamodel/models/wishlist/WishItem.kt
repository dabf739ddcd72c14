package co.belvirex.datamodel.models.wishlist

/**
 * One saved variant of a product in a wishlist; ids are raw Shopify ids.
 */
data class WishItem(
    val productHandle: String?,
    val productId: String,
    val variantId: String,
)
