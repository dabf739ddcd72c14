/*
 * Holds tags with an optional label and colours, all defaulted.
 */
package co.belvirex.app.productdetailsmodels.models.blocks

data class CustomTag(
    val tags: List<String> = listOf(),
    val displayName: String? = null,
    val textColor : Int? = null,
    val backgroundColor: Int? = null
)
