/*
 * Names a fragment to navigate to by its type, with an optional title that defaults to null.
 */
package co.belvirex.app.main.utils.pokos

import co.belvirex.commonui.enums.FragmentType

data class FragmentNavData(
    val fragmentType: FragmentType,
    val title: String? = null
)
