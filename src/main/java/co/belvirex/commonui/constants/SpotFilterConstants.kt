/*
 * Lists the colour and size filters and maps each one to the option values it matches.
 */
package co.belvirex.commonui.constants

/** The Spot filters offered (colours and sizes) and the option values each one stands for. */
object SpotFilterConstants {
    val colorFiltersValues = listOf("Black", "White", "Blue", "Red", "Green", "Pink", "Brown", "Grey")
    val sizeFiltersValues = listOf("XS", "S", "M", "L", "XL")

    /**
     * Colours fan out to related shades, while associateWith maps each size only to itself, e.g.
     * "M" to ["M"]. No size repeats a colour key, so the + merge loses no entry.
     */
    val filterMap: Map<String, List<String>> = mapOf(
        "Black" to listOf("Black", "Charcoal"),
        "White" to listOf("White", "Ivory", "Cream"),
        "Blue" to listOf("Blue", "Navy", "Denim"),
        "Red" to listOf("Red", "Burgundy"),
        "Green" to listOf("Green", "Olive", "Khaki"),
        "Pink" to listOf("Pink", "Blush"),
        "Brown" to listOf("Brown", "Tan", "Camel"),
        "Grey" to listOf("Grey", "Heather Grey"),
    ) + sizeFiltersValues.associateWith { listOf(it) }
}
