/*
 * Shows a dashboard block built around one collection: a title, a "view all" link and a
 * horizontally snapping carousel of its products. The carousel's transform settings are applied
 * once at construction. Each onBlockChange creates a fresh adapter for that block. The whole block
 * is hidden when there is no collection or no products.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCard

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardSingleCollectionCardBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager
import com.belvirex.tracker.events.CollectionViewSource
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

class DashboardSingleCollectionCardViewHolder(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_single_collection_card) {

    private val binding = ItemDashboardSingleCollectionCardBinding.bind(itemView)

    init {
        setupRecyclerView()
    }

    override fun onBlockChange(block: SettingsBlock) {
        // Only the first collection of the block is used; any others are ignored.
        val collection = block.collectionsObjects.firstOrNull()
        val products = getProducts(block, collection)

        (collection != null && products.isNotEmpty()).let {
            // Spaces, list, link and title share one flag, so the block collapses as a unit when
            // either the collection or the products are missing.
            binding.topSpace.setVisible(it)
            binding.middleSpace.setVisible(it)
            binding.bottomSpace.setVisible(it)
            binding.recyclerView.setVisible(it)
            binding.viewAll.setVisible(it)
            binding.collectionTitle.setVisible(it)

            // Set even when the link is hidden; the null check keeps a click from reaching the
            // listener without a collection.
            binding.viewAll.setSafeOnClickListener {
                collection?.let {
                    itemsClickListener.onCollectionClicked(
                        collection,
                        CollectionViewSource.dashboard_single_collection_grid
                    )
                }
            }

            binding.collectionTitle.text = collection?.getFilteredTitle()

            // A new adapter per block change means a recycled holder never keeps the previous
            // block's collection, block or analytics context.
            binding.recyclerView.adapter =
                DashboardSingleCollectionCardAdapter(
                    glideManager,
                    itemsClickListener,
                    block,
                    collection
                )
                    .apply {
                        // Assigned after construction, so the setter's full refresh runs once with
                        // the new list.
                        this.products = products
                    }
            // Opens on position 1, the second product, rather than the first.
            binding.recyclerView.scrollToPosition(1)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Keeps three items laid out beyond the visible area on each side, so neighbouring
            // cards show without waiting for layout.
            setOffscreenItems(3)
            setOverScrollEnabled(true)
            // The centered card stays at full size and cards moving away shrink toward 85%, scaled
            // around their own centers.
            setItemTransformer(
                ScaleTransformer.Builder()
                    .setMaxScale(1f)
                    .setMinScale(0.85f)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.CENTER)
                    .build()
            )
        }
    }
}
