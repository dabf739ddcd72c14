/*
 * Builds UGC model objects from raw fields by passing each argument straight to the matching model
 * constructor, in order. Null inputs stay null, and no values are checked or filled in.
 */
package co.belvirex.app.ugc.utils

import co.belvirex.app.models.ugc.UGCAnchor
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.models.ugc.UGCProduct

object UGCMapper {
    fun mapToUGCImage(
        source: String?,
        imageUrl: String?,
        products: List<UGCProduct>,
    ) = UGCImage(
        source,
        imageUrl,
        products
    )

    fun mapToUGCProduct(
        productId: String?,
        name: String?,
        price: String?,
        imageUrl: String?,
        anchor: UGCAnchor?,
    ) = UGCProduct(
        productId,
        name,
        price,
        imageUrl,
        anchor
    )

    fun mapToUGCAnchor(x: Int, y: Int) = UGCAnchor(
        x,
        y
    )
}
