/*
 * Shows a custom web block in the product details list: binding a CustomBlockViewItem applies its
 * multiplier to the block, shows a progress bar in place of the web view and passes the URL to the
 * helper, and readyToShow later swaps the two back.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockCustomBlockBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.CustomBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.commonui.helpers.CustomBlockWebViewHelper
import co.belvirex.commonui.listeners.CustomBlockWebViewListener

class CustomBlockViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_custom_block), CustomBlockWebViewListener {

    private val binding = ItemBlockCustomBlockBinding.bind(itemView)
    /**
     * Passing this holder as the listener lets the helper call readyToShow on it.
     */
    private val customBlockWebViewHelper = CustomBlockWebViewHelper(this)

    override fun onItemChanged(block: PDPBlockViewItem) {
        if (block !is CustomBlockViewItem) return

        with(binding) {
            // A null multiplier falls back to 1.0f.
            customBlock.setMultiplier(block.multiplier ?: 1.0f)
            // With an empty URL nothing is loaded, and both views keep the visibility left by the
            // previous bind.
            if (block.url.isNotEmpty()) {
                loadingProgressBar.visible()
                webView.invisible()

                customBlockWebViewHelper.bind(webView, block.url)
            }
        }
    }

    override fun readyToShow() = with(binding) {
        loadingProgressBar.invisible()
        webView.visible()
    }
}
