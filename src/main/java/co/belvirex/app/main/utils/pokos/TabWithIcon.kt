/*
 * Pairs a tab's icon resource with its title text.
 */
package co.belvirex.app.main.utils.pokos

data class TabWithIcon(
    val tabIconRes: Int,
    val tabTitle: String
)
