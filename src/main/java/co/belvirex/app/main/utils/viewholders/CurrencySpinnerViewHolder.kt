/*
 * Shows the currency choices in a spinner row. Only a pick that differs from the holder's selected
 * position reaches the menu listener, as a new CurrencySpinner that carries the picked position
 * and the original options.
 */
package co.belvirex.app.main.utils.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.utils.adapters.CurrencySpinnerOptionAdapter
import co.belvirex.app.main.utils.listeners.MainMenuItemClickListener
import co.belvirex.app.main.utils.sealeds.MenuItemHolder

class CurrencySpinnerViewHolder(parent: ViewGroup, private val listener: MainMenuItemClickListener): BaseSpinnerViewHolder(parent) {

    override fun bind(menuItemHolder: MenuItemHolder) {
        (menuItemHolder as? MenuItemHolder.CurrencySpinner)?.let {
            with(binding) {
                // The adapter is recreated on each bind and set to the holder's selected index, so
                // the row shows this item's selection.
                menuItemSpinner.adapter = CurrencySpinnerOptionAdapter(itemView.context, it.options) { position ->
                    onSpinnerOptionClicked(position, menuItemHolder)
                }.apply { selectedIndex = it.selectedPosition }
            }
        }
    }

    override fun onSpinnerOptionClicked(position: Int, menuItemHolder: MenuItemHolder) {
        (menuItemHolder as? MenuItemHolder.CurrencySpinner)?.let {
            // Picking the already selected option is not reported
            if (position == it.selectedPosition) return
            // The listener receives a new holder and the bound one stays unchanged.
            listener.onMainMenuItemClicked(MenuItemHolder.CurrencySpinner(position, it.options))
        }
    }
}
