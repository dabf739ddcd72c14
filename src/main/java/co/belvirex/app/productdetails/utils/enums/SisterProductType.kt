/*
 * Lists the sister sizing variants, each with its product metafield key and display string
 * resource. Lookups by key or by constant name return null when nothing matches.
 */
package co.belvirex.app.productdetails.utils.enums

import androidx.annotation.StringRes
import co.belvirex.app.R

enum class SisterProductType(
    val metafieldKey: String,
    @StringRes val nameRes: Int
) {
    PLUS("plus_link", R.string.product_details_plus),
    MISSES("misses_link", R.string.product_details_misses),
    PETITE("petite_link", R.string.product_details_petite);

    companion object {
        /**
         * This map is built when the companion is initialised.
         */
        private val metafieldKeyToTypeMap = SisterProductType.values().associateBy { it.metafieldKey }

        /**
         * This map is built on the first fromName call.
         */
        private val nameToTypeMap by lazy { SisterProductType.values().associateBy { it.name } }

        fun fromMetafieldKey(metafieldKey: String): SisterProductType? =
            metafieldKeyToTypeMap[metafieldKey]

        /**
         * The name must match the constant name exactly, such as "PLUS".
         */
        fun fromName(name: String): SisterProductType? =
            nameToTypeMap[name]
    }
}
