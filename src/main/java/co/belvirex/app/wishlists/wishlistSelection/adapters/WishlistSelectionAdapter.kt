/*
 * Shows each wishlist in its own RecyclerView row; each row gets a click listener and, when bound,
 * the total list size.
 */
package co.belvirex.app.wishlists.wishlistSelection.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.wishlists.R
import co.belvirex.app.wishlists.wishlistSelection.listeners.WishlistSelectionClickListener
import co.belvirex.app.wishlists.wishlistSelection.viewholders.WishlistSelectionViewHolder
import co.belvirex.datamodel.models.wishlist.Wishlist

/** The shopper's wishlists, one row each; assigning [wishlists] redraws the list. */
class WishlistSelectionAdapter(
    private val listener: WishlistSelectionClickListener
) : RecyclerView.Adapter<WishlistSelectionViewHolder>() {

    /**
     * Each assignment redraws every row, even when the new list equals the old one.
     */
    var wishlists: List<Wishlist> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WishlistSelectionViewHolder(parent.inflate(R.layout.item_wishlist_selection), listener)

    /**
     * Every row gets the full list size along with its own wishlist. An empty list gives zero
     * rows, so this is never called in that case.
     */
    override fun onBindViewHolder(holder: WishlistSelectionViewHolder, position: Int) =
        holder.bind(wishlists[position], wishlists.size)

    override fun getItemCount() = wishlists.size
}
