/*
 * Models menu rows as a sealed hierarchy in which each variant fixes its viewType to one companion
 * constant, so callers can branch on one Int per row.
 */
package co.belvirex.app.main.utils.sealeds

import co.belvirex.app.main.utils.MenuEntry
import co.belvirex.app.main.utils.pokos.AppSwitcherSpinnerOption
import co.belvirex.app.main.utils.pokos.CurrencySpinnerOption

sealed class MenuItemHolder {

    /**
     * Values 0, 1 and 2 are distinct, one per variant, so a new variant needs its own new
     * constant.
     */
    companion object {
        const val TEXT = 0
        const val CURRENCY_SPINNER = 1
        const val APP_SWITCHER_SPINNER = 2

    }

    abstract val viewType: Int

    data class Text(
            val menuEntry: MenuEntry
    ) : MenuItemHolder() {
        override val viewType = TEXT
    }

    /**
     * selectedPosition is a var so the chosen option index can change in place, yet it still
     * counts in the data class's equals and hashCode.
     */
    data class CurrencySpinner(
            var selectedPosition: Int,
            val options: List<CurrencySpinnerOption>
    ) : MenuItemHolder() {
        override val viewType = CURRENCY_SPINNER
    }

    data class AppSwitcherSpinner(
            var selectedPosition: Int,
            val options: List<AppSwitcherSpinnerOption>
    ) : MenuItemHolder() {
        override val viewType = APP_SWITCHER_SPINNER
    }
}
