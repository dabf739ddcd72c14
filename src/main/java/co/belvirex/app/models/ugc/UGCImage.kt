package co.belvirex.app.models.ugc

/**
 * A shopper's photo from a UGC provider, with the products tagged in it.
 */
data class UGCImage(
    val source: String?,
    val imageUrl: String?,
    val products: List<UGCProduct>
)
