/*
 * Feeds wishlist selector entries into a RecyclerView. Each new view holder gets the shared Glide
 * request manager, a newly inflated row binding and the click callback, and the diff callback
 * compares submitted lists.
 */
package co.belvirex.app.wishlists.wishlistSelectorDialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.belvirex.app.wishlists.databinding.ItemWishlistSelectorSelectionBinding
import com.bumptech.glide.RequestManager

class WishlistSelectorAdapter(
    private val glideManager: RequestManager,
    private val onItemSelected: (WishlistSelectorItem) -> Unit
) : ListAdapter<WishlistSelectorItem, WishlistSelectorItemViewHolder>(WishlistSelectorItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishlistSelectorItemViewHolder {
        return WishlistSelectorItemViewHolder(
            glideManager, ItemWishlistSelectorSelectionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onItemSelected
        )
    }

    override fun onBindViewHolder(viewHolder: WishlistSelectorItemViewHolder, position: Int) {
        // Each bind also resets the row's click listener to the item now at this position.
        viewHolder.bind(getItem(position))
    }

}
