/*
 * Draws one selector row. The row holds both an existing-wishlist layout and a create-new label,
 * and only the one matching the item is shown. Images load through the Glide manager passed in by
 * the adapter, and a tap sends the bound item to the adapter's callback.
 */
package co.belvirex.app.wishlists.wishlistSelectorDialog

import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.getString
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.underline
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.wishlists.databinding.ItemWishlistSelectorSelectionBinding
import com.bumptech.glide.RequestManager

class WishlistSelectorItemViewHolder(
    private val glideManager: RequestManager,
    private val binding: ItemWishlistSelectorSelectionBinding,
    private val onItemSelected: (WishlistSelectorItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: WishlistSelectorItem) {
        val context = binding.root.context

        // The listener captures this item, so it is replaced on every bind and a recycled row
        // reports its current item.
        binding.root.setSafeOnClickListener { onItemSelected(item) }

        // Each branch sets the visibility of both views, because a recycled row may still show the
        // other kind.
        when (item) {
            is WishlistSelectorItem.CreateWishlist -> {
                binding.wishlistItem.gone()
                binding.wishlistCreateNew.visible()
                binding.wishlistCreateNew.text = getString(R.string.wishlist_select_create_new).underline()
            }

            is WishlistSelectorItem.WishlistItem -> {
                binding.wishlistCreateNew.gone()
                binding.wishlistItem.visible()

                // A null or empty URL shows the default wishlist drawable instead of starting a
                // Glide load.
                if (item.imageUrl.isNullOrEmpty()) {
                    binding.wishlistIcon.setImageResource(co.belvirex.app.wishlists.R.drawable.ic_wishlist_default)
                } else {
                    binding.wishlistIcon.setUrlWithOwner(
                        glideManager,
                        item.imageUrl,
                    )
                }
                binding.wishlistTitleLabel.text = item.name
                // The count both chooses the plural form and fills its placeholder. For example, 3
                // selects the locale's form for 3 and formats 3 into it.
                binding.wishlistSubtitleLabel.text = context.resources.getQuantityString(
                    R.plurals.common_plurals_items_count, item.itemCount, item.itemCount
                )
            }
        }
    }

}
