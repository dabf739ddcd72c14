/*
 * Fallback row whose text names the block's type.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardNotImplementedBinding
import co.belvirex.app.models.settings.SettingsBlock

class DashboardNotImplementedViewHolder(parent: ViewGroup) :
    BlockViewHolder(parent, R.layout.item_dashboard_not_implemented) {

    private val binding = ItemDashboardNotImplementedBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {
        // When the type is null the text is left unchanged, so the layout's text or a previous
        // message stays.
        block.type?.let { type ->
            binding.textView.text = "The $type block type was not implemented"
        }
    }
}
