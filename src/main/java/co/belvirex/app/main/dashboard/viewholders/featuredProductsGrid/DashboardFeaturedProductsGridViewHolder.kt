/*
 * Shows a dashboard block as a titled grid of products from the block's first collection, with a
 * view all link to that collection. The grid adapter is built once with the holder and attached in
 * init. Each onBlockChange hands the block to the adapter, shows or hides the whole section from a
 * single flag, and fills the title, products and link only when a first collection exists.
 */
package co.belvirex.app.main.dashboard.viewholders.featuredProductsGrid

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardFeaturedProductsGridBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.adapters.FeaturedProductsGridAdapter
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CollectionViewSource

class DashboardFeaturedProductsGridViewHolder(
    glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) :
    BlockViewHolder(parent, R.layout.item_dashboard_featured_products_grid) {

    private val binding = ItemDashboardFeaturedProductsGridBinding.bind(itemView)
    private val adapter = FeaturedProductsGridAdapter(glideManager, itemsClickListener)

    init {
        setupRecyclerView()
    }

    override fun onBlockChange(block: SettingsBlock) {
        adapter.block = block
        val collection = block.collectionsObjects.firstOrNull()
        val products = getProducts(block, collection)
        // All six views share this flag, so the section collapses as a whole when the block has no
        // collections or getProducts returns an empty list.
        val shouldShow = block.collectionsObjects.isNotEmpty() && products.isNotEmpty()
        binding.topSpace.setVisible(shouldShow)
        binding.middleSpace.setVisible(shouldShow)
        binding.bottomSpace.setVisible(shouldShow)
        binding.collectionTitle.setVisible(shouldShow)
        binding.viewAll.setVisible(shouldShow)
        binding.recyclerView.setVisible(shouldShow)
        // With no first collection the title, products and click handler keep whatever an earlier
        // bind set, but they stay hidden because shouldShow is false.
        collection?.let { safeCollection ->
            adapter.products = getProducts(block, safeCollection)
            binding.collectionTitle.text = safeCollection.getFilteredTitle()
            // The link opens only the first collection, tagged with the featured products source.
            binding.viewAll.setSafeOnClickListener {
                itemsClickListener.onCollectionClicked(safeCollection, CollectionViewSource.dashboard_featured_products)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
    }
}
