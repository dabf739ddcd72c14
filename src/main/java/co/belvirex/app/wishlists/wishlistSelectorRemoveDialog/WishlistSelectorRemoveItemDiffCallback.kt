package co.belvirex.app.wishlists.wishlistSelectorRemoveDialog

import androidx.recyclerview.widget.DiffUtil

/** A row is the same row while its wishlist's id is. */
class WishlistSelectorRemoveItemDiffCallback : DiffUtil.ItemCallback<WishlistSelectorRemoveItem>() {
    override fun areItemsTheSame(oldItem: WishlistSelectorRemoveItem, newItem: WishlistSelectorRemoveItem) =
        oldItem.wishlist.listId == newItem.wishlist.listId

    /**
     * Same id but unequal items rebind the row rather than remove and insert it.
     */
    override fun areContentsTheSame(oldItem: WishlistSelectorRemoveItem, newItem: WishlistSelectorRemoveItem) = oldItem == newItem
}
