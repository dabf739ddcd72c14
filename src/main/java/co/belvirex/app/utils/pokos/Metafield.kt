package co.belvirex.app.utils.pokos

/**
 * A Shopify metafield to request with a product or variant, by namespace and key.
 */
data class Metafield(
    val namespace: String,
    val key: String,
)
