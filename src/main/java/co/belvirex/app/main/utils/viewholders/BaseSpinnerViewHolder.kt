/*
 * Base for menu rows built from the spinner_item_menu layout. Subclasses fill its spinner in bind
 * and send option picks through onSpinnerOptionClicked.
 */
package co.belvirex.app.main.utils.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.SpinnerItemMenuBinding
import co.belvirex.app.main.utils.sealeds.MenuItemHolder
import co.belvirex.app.utils.extensions.inflate

abstract class BaseSpinnerViewHolder(parent: ViewGroup) :
    MainMenuViewHolder(parent.inflate(R.layout.spinner_item_menu)) {

    /**
     * Bound once from the inflated itemView, so every later bind reuses these same views.
     */
    protected val binding: SpinnerItemMenuBinding = SpinnerItemMenuBinding.bind(itemView)

    abstract override fun bind(menuItemHolder: MenuItemHolder)

    abstract fun onSpinnerOptionClicked(position: Int, menuItemHolder: MenuItemHolder)
}
