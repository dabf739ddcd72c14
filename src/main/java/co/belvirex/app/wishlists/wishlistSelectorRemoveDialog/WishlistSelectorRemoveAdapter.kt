/*
 * Shows removable wishlist rows in a RecyclerView: lists given to submitList are diffed with
 * WishlistSelectorRemoveItemDiffCallback, and every holder shares one Glide manager and one click
 * callback.
 */
package co.belvirex.app.wishlists.wishlistSelectorRemoveDialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.belvirex.app.wishlists.databinding.ItemWishlistSelectorSelectionBinding
import com.bumptech.glide.RequestManager

class WishlistSelectorRemoveAdapter(
    private val glideManager: RequestManager,
    private val onItemSelected: (WishlistSelectorRemoveItem) -> Unit
) : ListAdapter<WishlistSelectorRemoveItem, WishlistSelectorRemoveItemViewHolder>(
    WishlistSelectorRemoveItemDiffCallback()
) {
    /**
     * viewType is ignored because every row uses the same layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishlistSelectorRemoveItemViewHolder {
        return WishlistSelectorRemoveItemViewHolder(
            glideManager,
            ItemWishlistSelectorSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemSelected
        )
    }

    override fun onBindViewHolder(viewHolder: WishlistSelectorRemoveItemViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.bind(item)
    }
}
