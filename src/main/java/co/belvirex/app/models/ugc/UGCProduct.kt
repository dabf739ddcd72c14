package co.belvirex.app.models.ugc

/**
 * A product tagged in a UGC photo; [anchor] is where the tag sits on the photo, if known.
 */
data class UGCProduct(
    val productId: String?,
    val name: String?,
    val price: String?,
    val imageUrl: String?,
    val anchor: UGCAnchor?
)
