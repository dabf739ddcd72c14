/*
 * Renders the wishlist choices of a spinner, where each entry is either an existing wishlist or a
 * create-new row. The `items` setter copies the list into the ArrayAdapter's own storage. Both the
 * closed view and the dropdown rows go through one binding routine, which reads from `items` by
 * position and shows one of the two row layouts while hiding the other.
 */
package co.belvirex.app.wishlists.wishlistSelectorVariantDialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.wishlists.R
import co.belvirex.app.wishlists.databinding.ItemWishlistSelectorSelectionBinding
import com.bumptech.glide.RequestManager

class WishlistSelectorVariantAdapter(
    context: Context,
    private val glideManager: RequestManager
) : ArrayAdapter<WishlistSelectorVariantItem>(
    context,
    resource
) {

    companion object {
        private val resource = R.layout.item_wishlist_selector_selection
    }

    /**
     * Kept in step with the ArrayAdapter contents, so positions reported by getCount line up with
     * indexes here. Replace the whole list rather than mutating it, or the two copies drift apart.
     */
    var items: List<WishlistSelectorVariantItem> = emptyList()
        set(value) {
            field = value
            clear()
            addAll(field)
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateAndBindView(position, convertView, parent)
    }

    /**
     * Dropdown rows use the same binding, so they look the same as the closed spinner.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return inflateAndBindView(position, convertView, parent)
    }

    private fun inflateAndBindView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = ItemWishlistSelectorSelectionBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        when (val item = items[position]) {
            is WishlistSelectorVariantItem.WishlistItem -> {
                binding.wishlistCreateNew.gone()
                binding.wishlistItem.visible()

                // A null or empty URL falls back to the bundled default icon instead of loading
                // through Glide.
                if (item.imageUrl.isNullOrEmpty()) {
                    binding.wishlistIcon.setImageResource(R.drawable.ic_wishlist_default)
                } else {
                    binding.wishlistIcon.setUrlWithOwner(glideManager, item.imageUrl)
                }

                binding.wishlistTitleLabel.text = item.name
                val count = item.itemCount
                // count is passed twice: once to pick the plural form and once to fill the number.
                // For example, 1 selects the singular form and shows 1.
                binding.wishlistSubtitleLabel.text = context.resources.getQuantityString(
                    co.belvirex.app.R.plurals.common_plurals_items_count,
                    count,
                    count
                )
            }
            is WishlistSelectorVariantItem.CreateWishlist -> {
                binding.wishlistItem.gone()
                binding.wishlistCreateNew.visible()
            }
        }

        return binding.root
    }
}
