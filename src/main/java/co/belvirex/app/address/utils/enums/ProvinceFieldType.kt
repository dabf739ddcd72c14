/*
 * Names the state or province kind of an address field, with its label and display string.
 */
package co.belvirex.app.address.utils.enums

import androidx.annotation.StringRes
import co.belvirex.app.R

enum class ProvinceFieldType(val label: String, @StringRes val nameRes: Int) {
    STATE("State", R.string.address_state),
    PROVINCE("Province", R.string.address_province);
    companion object {
        private val map = values().associateBy(ProvinceFieldType::label)
        /**
         * Lookup is exact and case-sensitive; unknown labels give null.
         */
        fun from(label: String) = map[label]
    }
}
