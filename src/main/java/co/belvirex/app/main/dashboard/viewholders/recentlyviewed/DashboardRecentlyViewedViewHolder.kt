/*
 * Shows a dashboard block listing recently viewed products, each shown as a product with a
 * variant. The holder is created once with an image loader and a click listener, and the product
 * list comes from the block passed to onBlockChange. The divider, title and list all follow
 * whether that list has any items.
 */
package co.belvirex.app.main.dashboard.viewholders.recentlyviewed

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardRecentlyViewedBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.adapters.ProductWithVariantAdapter
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import com.bumptech.glide.RequestManager
import com.belvirex.tracker.events.ProductViewSource

class DashboardRecentlyViewedViewHolder(
    glideManager: RequestManager,
    itemsClickListener: ProductWithVariantIdListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_recently_viewed) {

    private val binding = ItemDashboardRecentlyViewedBinding.bind(itemView)
    /**
     * Built once per holder and reused for every block it shows, with a fixed view source so
     * product views from here are tagged as coming from the recently viewed block.
     */
    private val adapter = ProductWithVariantAdapter(
        glideManager,
        itemsClickListener,
        ProductViewSource.dashboard_recently_viewed_block
    )

    init {
        setupRecyclerView()
    }

    override fun onBlockChange(block: SettingsBlock) {
        // One flag drives all three views, so they are shown or hidden together: an empty list
        // hides the divider, title and list at once.
        block.recentlyViewedProducts.isNotEmpty().let {
            binding.dividerView.setVisible(it)
            binding.titleTextView.setVisible(it)
            binding.recyclerView.setVisible(it)
            // Runs whatever the flag is, so an empty list still reaches the adapter and replaces
            // any products a recycled holder showed before.
            adapter.bind(block.recentlyViewedProducts)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
    }
}
