package co.belvirex.app.wishlists.wishlistSelectorDialog

import androidx.recyclerview.widget.DiffUtil

/** A wishlist row is the same row while its list id is; the create row is one row. */
class WishlistSelectorItemDiffCallback : DiffUtil.ItemCallback<WishlistSelectorItem>() {
    /**
     * Two rows that are not wishlist rows both give null here, so they match each other.
     */
    override fun areItemsTheSame(oldItem: WishlistSelectorItem, newItem: WishlistSelectorItem) =
        (oldItem as? WishlistSelectorItem.WishlistItem)?.wishlist?.listId ==
            (newItem as? WishlistSelectorItem.WishlistItem)?.wishlist?.listId

    /**
     * Same id but unequal items rebind the row in place rather than replace it.
     */
    override fun areContentsTheSame(oldItem: WishlistSelectorItem, newItem: WishlistSelectorItem) = oldItem == newItem
}
