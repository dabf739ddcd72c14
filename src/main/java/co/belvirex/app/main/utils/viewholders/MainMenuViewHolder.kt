/*
 * Common base for main-menu RecyclerView rows, each of which fills its views from a MenuItemHolder
 * in bind.
 */
package co.belvirex.app.main.utils.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.main.utils.sealeds.MenuItemHolder

abstract class MainMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

   abstract fun bind(menuItemHolder: MenuItemHolder)
}
