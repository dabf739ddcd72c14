/*
 * Binds one collection as a circle tile by setting its title, image, width and overlay visibility.
 * The layout is inflated and bound once per holder, and the adapter calls setupView on every bind,
 * so each call resets all four of these.
 */
package co.belvirex.app.main.dashboard.viewholders.multiCollectionsCircles

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardMultiCollectionsCirclesItemBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setWidthPercentage
import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import co.belvirex.app.utils.extensions.shopify.urlWithSize
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class DashboardMultiCollectionsCirclesItemViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup
) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_dashboard_multi_collections_circles_item)) {

    private val binding = ItemDashboardMultiCollectionsCirclesItemBinding.bind(itemView)

    fun setupView(collection: Storefront.Collection, hideTitles: Boolean) {
        binding.itemTitle.text = collection.getFilteredTitle()
        // A collection without an image passes a null URL.
        binding.itemImage.setUrlWithOwner(glideManager, collection.image?.urlWithSize(500))
        binding.root.setWidthPercentage(40)
        // The title text is set either way; only the overlay's visibility follows hideTitles.
        binding.itemOverlay.setVisible(!hideTitles)
    }
}
