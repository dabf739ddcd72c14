/*
 * Binds one wishlist row. It sets the title, a pluralized item count and a row click handler, and
 * builds an options popup offering edit, plus delete only when more than one wishlist exists.
 * Every user action is forwarded to WishlistSelectionClickListener, and the holder keeps no state
 * of its own beyond the view binding. Each call to bind rebuilds the popup and replaces the click
 * listeners, so a recycled row only acts on the wishlist it was last bound to.
 */
package co.belvirex.app.wishlists.wishlistSelection.viewholders

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.setMenuItemTextColor
import co.belvirex.app.wishlists.databinding.ItemWishlistSelectionBinding
import co.belvirex.app.wishlists.wishlistSelection.listeners.WishlistSelectionClickListener
import co.belvirex.datamodel.models.wishlist.Wishlist

class WishlistSelectionViewHolder(
    view: View,
    private val listener: WishlistSelectionClickListener
) :
    RecyclerView.ViewHolder(view) {

    /* View Binding */
    val binding = ItemWishlistSelectionBinding.bind(view)

    /* Attributes */
    private val wishlistNameView: TextView = binding.wishlistSelectionWishlistTitle

    private val wishlistItemCountView: TextView =  binding.wishlistSelectionItemCount

    /* View holder internals */

    fun bind(wishlist: Wishlist, numberOfWishlists: Int) {
        val itemsCount = wishlist.items.size
        wishlistNameView.text = wishlist.listName
        // A count of 1 removes the delete option, so the only remaining wishlist cannot be deleted
        // from this row.
        setUpItemOptions(wishlist, isDeletable = numberOfWishlists > 1)
        itemView.setOnClickListener { listener.onWishlistClicked(wishlist) }
        // itemsCount is passed twice: once to pick the plural form and once as the format
        // argument. For example, 3 selects the plural form and fills in 3.
        wishlistItemCountView.text = itemView.resources.getQuantityString(
            R.plurals.common_plurals_items_count,
            itemsCount,
            itemsCount
        )
    }

    private fun setUpItemOptions(wishlist: Wishlist, isDeletable: Boolean) {
        val context = itemView.context
        // A new popup is created on every bind, anchored to the options button. The previous popup
        // becomes unreachable once the button's click listener is replaced.
        val menu = PopupMenu(context, binding.wishlistOptionsBtn)
        menu.inflate(co.belvirex.app.wishlists.R.menu.menu_favorite_edit_delete)
        if (isDeletable) {
            // When deletion is allowed, the delete entry stays in the menu and its text is colored
            // red.
            val favoriteDeleteListMenu = menu.menu.findItem(co.belvirex.app.wishlists.R.id.favoriteDeleteList)
            favoriteDeleteListMenu.setMenuItemTextColor(
                context,
                R.color.price_red
            )
        } else {
            // The item is removed rather than hidden, so the delete branch below cannot be reached
            // for this row.
            menu.menu.removeItem(co.belvirex.app.wishlists.R.id.favoriteDeleteList)
        }
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                co.belvirex.app.wishlists.R.id.favoriteDeleteList -> {
                    listener.onItemDeleteClicked(wishlist)
                    return@setOnMenuItemClickListener true
                }
                co.belvirex.app.wishlists.R.id.favoriteEditName -> {
                    listener.onItemEditClicked(wishlist)
                    return@setOnMenuItemClickListener true
                }
            }
            // Returning false for any other item id leaves that click unhandled.
            return@setOnMenuItemClickListener false
        }
        binding.wishlistOptionsBtn.setOnClickListener {
            menu.show()
        }
    }
}
