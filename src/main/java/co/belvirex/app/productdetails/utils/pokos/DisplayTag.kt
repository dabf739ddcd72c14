/*
 * Optional label text plus Int text and background colours, each defaulting to null.
 */
package co.belvirex.app.productdetails.utils.pokos

data class DisplayTag(
    val displayName: String? = null,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
)
