/*
 * Inflates one carousel item and fills it from a Shopify collection on each bind. The image loads
 * through the Glide request manager handed in by the adapter, and the title comes from the
 * collection's filtered title. The overlay, title and action button are toggled together as one
 * group, so every call rewrites the item's whole visible state.
 */
package co.belvirex.app.main.dashboard.viewholders.collectionsCarousel

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardCollectionsCarouselItemBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.shopify.filteredTitle
import co.belvirex.app.utils.extensions.setVisible

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class DashboardCollectionsCarouselItemViewHolder(
    private val glideManager: RequestManager,
    parent : ViewGroup
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_dashboard_collections_carousel_item)) {

    private val binding = ItemDashboardCollectionsCarouselItemBinding.bind(itemView)

    /**
     * `imageFill` defaults to null, but the adapter always passes true; `showOverlay` has no
     * default and decides the group's visibility.
     */
    fun setupView(collection: Storefront.Collection, imageFill: Boolean? = null, showOverlay: Boolean) {

        // Setup collection image and title
        binding.itemImage.setImageScale(imageFill)
        // The URL is null when the collection has no image, and that null is passed straight to
        // the loader.
        binding.itemImage.setUrlWithOwner(
            owner = glideManager,
            url = collection.image?.url
        )
        binding.collectionTitle.text = collection.filteredTitle

        // Setup overlay visibility
        binding.hideableGroup.setReferencedIds(
            intArrayOf(
                R.id.viewOverlay,
                R.id.collectionTitle,
                R.id.btnCollectionAction
            )
        )
        // Because the title belongs to the group, hiding the overlay also hides the collection
        // title and the action button.
        binding.hideableGroup.setVisible(showOverlay)
    }
}
