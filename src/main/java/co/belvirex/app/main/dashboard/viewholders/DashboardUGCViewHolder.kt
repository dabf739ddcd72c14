/*
 * Shows a titled row of user-generated images inside the dashboard list, with a view-all control.
 * The holder builds its inner UGCAdapter once, with the same listener it uses for view-all. Each
 * new block only resets the title, the visibility and the adapter's list.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardUgcBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.ugc.ui.UGCAdapter
import co.belvirex.app.ugc.ui.UGCListener
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import com.bumptech.glide.RequestManager

/** The shoppable Instagram block: the shop's posts in a row, each opening its tagged product. */
class DashboardUGCViewHolder(
    glideManager: RequestManager,
    private val listener: UGCListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_ugc) {

    private val binding = ItemDashboardUgcBinding.bind(itemView)
    private val adapter = UGCAdapter(glideManager, listener)

    init {
        binding.ugcRecyclerView.adapter = adapter
        binding.viewAll.setSafeOnClickListener { listener.onViewAllClicked() }
    }

    override fun onBlockChange(block: SettingsBlock) {
        // A missing title shows as empty text rather than keeping the title of the block this
        // holder showed before.
        binding.collectionTitle.text = block.title.orEmpty()
        binding.header.setVisible(block.ugcImages.isNotEmpty())
        binding.ugcRecyclerView.setVisible(block.ugcImages.isNotEmpty())
        // Each image is wrapped as a UGCItem.Model; with no images, header and row get
        // setVisible(false) and an empty list is submitted.
        adapter.submitList(block.ugcImages.map { UGCItem.Model(it) })
    }
}
