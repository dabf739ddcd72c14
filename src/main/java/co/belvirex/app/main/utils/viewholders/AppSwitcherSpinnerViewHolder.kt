/*
 * Shows the app-switcher choices in a spinner row. When the user picks a different option, it
 * reports a new AppSwitcherSpinner to the menu listener that carries the picked position and the
 * same options list.
 */
package co.belvirex.app.main.utils.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.utils.adapters.AppSwitcherSpinnerOptionAdapter
import co.belvirex.app.main.utils.listeners.MainMenuItemClickListener
import co.belvirex.app.main.utils.sealeds.MenuItemHolder

class AppSwitcherSpinnerViewHolder(parent: ViewGroup, private val listener: MainMenuItemClickListener): BaseSpinnerViewHolder(parent) {

    override fun bind(menuItemHolder: MenuItemHolder) {
        (menuItemHolder as? MenuItemHolder.AppSwitcherSpinner)?.let {
            with(binding) {
                // A fresh adapter is built on every bind and given the holder's selected position,
                // so a reused row shows this item's choice.
                menuItemSpinner.adapter = AppSwitcherSpinnerOptionAdapter(itemView.context, it.options) { position ->
                    onSpinnerOptionClicked(position, menuItemHolder)
                }.apply { selectedIndex = it.selectedPosition }
            }
        }
    }

    override fun onSpinnerOptionClicked(position: Int, menuItemHolder: MenuItemHolder) {
        (menuItemHolder as? MenuItemHolder.AppSwitcherSpinner)?.let {
            // Picking the already selected option is not reported
            if (position == it.selectedPosition) return
            // The bound holder is left unchanged; the listener gets a new holder built from the
            // picked position.
            listener.onMainMenuItemClicked(MenuItemHolder.AppSwitcherSpinner(position, it.options))
        }
    }
}
