/*
 * Shows a dashboard block as a titled product carousel for the block's first collection. Each
 * onBlockChange call shows or hides all the section's views together. When a collection exists, it
 * then builds a fresh adapter with the fetched products, sets the title and points the view-all
 * button at that collection through the shared click listener.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCarousel

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardSingleCollectionCarouselBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager
import com.belvirex.tracker.events.CollectionViewSource

class DashboardSingleCollectionCarouselViewHolder(private val glideManager: RequestManager,
                                                  private val itemsClickListener: ItemsClickListener,
                                                  parent: ViewGroup) : BlockViewHolder(parent, R.layout.item_dashboard_single_collection_carousel) {

    private val binding = ItemDashboardSingleCollectionCarouselBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {
        // Only the first collection is used, and any further entries in collectionsObjects are
        // ignored.
        val collection = block.collectionsObjects.firstOrNull()
        val fetchedCollection = getProducts(block, collection)
        // The section is visible only when the block has a collection and getProducts returned at
        // least one product, so a collection with zero products hides everything.
        val hasElements = block.collectionsObjects.isNotEmpty() && fetchedCollection.isNotEmpty()

        binding.topSpace.setVisible(hasElements)
        binding.middleSpace.setVisible(hasElements)
        binding.bottomSpace.setVisible(hasElements)
        binding.dividerView.setVisible(hasElements)
        binding.collectionTitle.setVisible(hasElements)
        binding.viewAll.setVisible(hasElements)
        binding.recyclerView.setVisible(hasElements)

        // With no collection, the adapter, title and view-all listener are left as they were, and
        // only the visibility changes above apply.
        collection?.let {
            val adapter = DashboardSingleCollectionCarouselAdapter(glideManager, it, itemsClickListener, block)
            adapter.setProducts(fetchedCollection)
            binding.recyclerView.adapter = adapter
            binding.collectionTitle.text = it.getFilteredTitle()

            binding.viewAll.setSafeOnClickListener {
                itemsClickListener.onCollectionClicked(collection, CollectionViewSource.dashboard_single_collection_carousel)
            }
        }
    }
}
