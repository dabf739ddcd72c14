package co.belvirex.app.main.utils.listeners

import co.belvirex.app.main.utils.sealeds.MenuItemHolder

/** Taps on the rows of the main menu: entries, the app switcher and the currency switcher. */
interface MainMenuItemClickListener {
    /**
     * MainActivity hands each tapped row to its view model.
     */
    fun onMainMenuItemClicked(menuItemHolder: MenuItemHolder)
}
