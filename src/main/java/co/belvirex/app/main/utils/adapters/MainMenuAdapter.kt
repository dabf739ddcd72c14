/*
 * Shows the main menu as a RecyclerView list of text rows and two kinds of spinner rows. Each
 * MenuItemHolder's viewType picks the view holder, and binding hands that holder its item. Every
 * holder gets the same click listener, and assigning items redraws the whole list.
 */
package co.belvirex.app.main.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.main.utils.listeners.MainMenuItemClickListener
import co.belvirex.app.main.utils.sealeds.MenuItemHolder
import co.belvirex.app.main.utils.viewholders.AppSwitcherSpinnerViewHolder
import co.belvirex.app.main.utils.viewholders.CurrencySpinnerViewHolder
import co.belvirex.app.main.utils.viewholders.MainMenuViewHolder
import co.belvirex.app.main.utils.viewholders.TextMenuViewHolder

class MainMenuAdapter(
    private val listener: MainMenuItemClickListener
) : RecyclerView.Adapter<MainMenuViewHolder>() {

    var items = emptyList<MenuItemHolder>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainMenuViewHolder =
        when (viewType) {
            // Type 0 is a text row and 1 a currency spinner; any other value falls through to the
            // app-switcher spinner.
            0 -> TextMenuViewHolder(parent, listener)
            1 -> CurrencySpinnerViewHolder(parent, listener)
            else -> AppSwitcherSpinnerViewHolder(parent, listener)
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MainMenuViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

}
