/*
 * Fills one wishlist row from a WishlistSelectorRemoveItem with a click handler, icon, title and
 * pluralised item count, all reset on each bind.
 */
package co.belvirex.app.wishlists.wishlistSelectorRemoveDialog

import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.wishlists.R
import co.belvirex.app.wishlists.databinding.ItemWishlistSelectorSelectionBinding
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible
import com.bumptech.glide.RequestManager

class WishlistSelectorRemoveItemViewHolder(
    private val glideManager: RequestManager,
    private val binding: ItemWishlistSelectorSelectionBinding,
    private val onItemSelected: (WishlistSelectorRemoveItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: WishlistSelectorRemoveItem) {
        val context = binding.root.context

        // Set on every bind so a recycled holder reports the item it now shows, not an earlier
        // one.
        binding.root.setSafeOnClickListener { onItemSelected(item) }

        binding.wishlistCreateNew.gone()
        binding.wishlistItem.visible()

        // Null and empty URLs both show the default icon instead of loading through Glide.
        if (item.imageUrl.isNullOrEmpty()) {
            binding.wishlistIcon.setImageResource(R.drawable.ic_wishlist_default)
        } else {
            binding.wishlistIcon.setUrlWithOwner(glideManager, url = item.imageUrl)
        }

        binding.wishlistTitleLabel.text = item.name

        val count = item.itemCount

        // count is passed twice, once to pick the plural form and once as the format argument, so
        // in English 1 selects the singular string and 3 the plural.
        binding.wishlistSubtitleLabel.text = context.resources.getQuantityString(
            co.belvirex.app.R.plurals.common_plurals_items_count,
            count,
            count
        )
    }
}
