/*
 * Hosts a dashboard block as a horizontally paging carousel of collections with a circle
 * indicator. The constructor wires the adapter, page snapping and indicator once. Each
 * `onBlockChange` passes the block to the adapter and shows or hides the carousel views depending
 * on whether there are collections. It then replaces the list and reattaches the indicator to the
 * updated adapter.
 */
package co.belvirex.app.main.dashboard.viewholders.collectionsCarousel

import android.view.ViewGroup

import androidx.recyclerview.widget.PagerSnapHelper

import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardCollectionsCarouselBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.listeners.ItemsClickListener

import com.bumptech.glide.RequestManager

class DashboardCollectionsCarouselViewHolder(
    glideManager: RequestManager,
    itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_collections_carousel) {

    private val binding = ItemDashboardCollectionsCarouselBinding.bind(itemView)

    /**
     * One adapter per holder, reused for every block this holder is bound to.
     */
    private val adapter = DashboardCollectionsCarouselAdapter(glideManager, itemsClickListener)


    init {
        setupRecyclerView()
    }

    override fun onBlockChange(block: SettingsBlock) {
        // Assigned before `collections` so the rebind triggered by that setter already sees this
        // block's overlay flag.
        adapter.block = block

        // With no collections, the indicator, the list and its host are all hidden, and the
        // adapter gets an empty list.
        val hasCollections = block.collectionsObjects.isNotEmpty()
        binding.circleIndicator.setVisible(hasCollections)
        binding.recyclerView.setVisible(hasCollections)
        binding.recyclerViewHost.setVisible(hasCollections)

        adapter.collections = block.collectionsObjects
        binding.circleIndicator.reattach()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        // Makes each fling settle on a single item. It runs only from `init` because attaching a
        // second snap helper to the same RecyclerView throws.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.circleIndicator.attachToRecyclerView(binding.recyclerView)
    }
}
