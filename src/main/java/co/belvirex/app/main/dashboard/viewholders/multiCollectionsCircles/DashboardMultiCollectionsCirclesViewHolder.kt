/*
 * Shows a row of collection circles for a dashboard block. The adapter is created with the holder
 * and attached once in init. Each onBlockChange passes the block before the collection list,
 * because only assigning collections makes the adapter rebind its rows.
 */
package co.belvirex.app.main.dashboard.viewholders.multiCollectionsCircles

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.databinding.ItemDashboardMultiCollectionsCirclesBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager

class DashboardMultiCollectionsCirclesViewHolder(
    glideManager: RequestManager,
    itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) :
    BlockViewHolder(parent, R.layout.item_dashboard_multi_collections_circles) {

    private val binding = ItemDashboardMultiCollectionsCirclesBinding.bind(itemView)
    private val adapter = DashboardMultiCollectionsCirclesAdapter(glideManager, itemsClickListener)

    init {
        binding.recyclerView.adapter = adapter
    }

    override fun onBlockChange(block: SettingsBlock) {
        adapter.block = block
        // An empty collection list hides the row and its divider. The adapter still receives the
        // empty list, which clears any earlier items.
        val shouldShow = block.collectionsObjects.isNotEmpty()
        binding.recyclerView.setVisible(shouldShow)
        binding.dividerView.setVisible(shouldShow)
        adapter.collections = block.collectionsObjects
    }
}
