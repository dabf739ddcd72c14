/*
 * Hosts a web page for a custom block. The helper loads the block's source URL into the web view
 * and calls readyToShow when the spinner can be swapped for the page.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardCustomBlockBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.commonui.helpers.CustomBlockWebViewHelper
import co.belvirex.commonui.listeners.CustomBlockWebViewListener

class DashboardCustomBlockViewHolder(parent: ViewGroup) :
    BlockViewHolder(parent, R.layout.item_dashboard_custom_block), CustomBlockWebViewListener {

    private val binding = ItemDashboardCustomBlockBinding.bind(itemView)
    private val customBlockWebViewHelper = CustomBlockWebViewHelper(this)
    /**
     * Last URL handed to the helper; rebinding with the same source skips the reload.
     */
    private var url: String = ""

    override fun onBlockChange(block: SettingsBlock) {
        binding.customBlock.setMultiplier(block.multiplier ?: 1f)
        // A null source leaves the previous page in place.
        block.source?.let { currentUrl ->
            if (currentUrl != url) {
                url = currentUrl
                binding.loadingProgressBar.visible()
                binding.webView.invisible()
                customBlockWebViewHelper.bind(binding.webView, currentUrl)
            }
        }
    }

    /**
     * Listener callback from CustomBlockWebViewHelper: it hides the spinner and reveals the page.
     */
    override fun readyToShow() {
        binding.loadingProgressBar.invisible()
        binding.webView.visible()
    }
}
