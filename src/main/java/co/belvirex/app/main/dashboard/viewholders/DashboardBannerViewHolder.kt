/*
 * Renders an image block. Each bind wires tap handling and a view event for the block, then sizes,
 * scales and loads the image. It also picks an accessibility description that matches where a tap
 * on the image leads.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.R as AppR
import co.belvirex.app.main.databinding.ItemDashboardBannerBinding
import co.belvirex.app.main.utils.extensions.setupClick
import co.belvirex.app.main.utils.extensions.setupViewEvent
import co.belvirex.app.models.settings.ActionEnum
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.getString
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource

class DashboardBannerViewHolder(
    private val glideManager: RequestManager,
    val itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_banner) {

    private val binding = ItemDashboardBannerBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {
        // Both the collection and product view sources are the image-banner ones, so this row
        // reports itself the same way whatever the block targets.
        setupClick(itemsClickListener, block, CollectionViewSource.dashboard_image_banner, ProductViewSource.dashboard_image_banner)
        setupViewEvent(block)

        with(binding.image){
            // A missing multiplier falls back to 1f before the image is sized.
            setMultiplier(block.multiplier ?: 1f)
            setImageScale(block.imageFill)
            // Loading goes through the injected Glide RequestManager, so requests follow that
            // manager's lifecycle rather than one created here.
            setUrlWithOwner(glideManager, block.imageSrc)
            contentDescription = when(block.actionOption){
                ActionEnum.WEB_PAGE -> getString(AppR.string.main_a11y_image_block_webpage_destination)
                ActionEnum.COLLECTION -> {
                    // Only the first linked collection's title fills the placeholder in the
                    // description format string.
                    val collectionName = block.collectionsObjects.firstOrNull()?.title
                    getString(AppR.string.main_a11y_image_block_collection_destination).format(collectionName)
                }
                ActionEnum.PRODUCT -> getString(AppR.string.main_a11y_image_block_product_destination)
                else -> getString(AppR.string.main_a11y_image_block)
            }
        }

    }
}
