/*
 * Turns the whole block into a share button. Each bind replaces the item view's click listener
 * with one that passes the bound item's share message to the listener.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ShareViewItem
import co.belvirex.app.utils.extensions.setSafeOnClickListener

class ShareViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_share) {

    override fun onItemChanged(block: PDPBlockViewItem) {
        // Other block types leave the previous click listener in place.
        val share = block as? ShareViewItem ?: return
        itemView.setSafeOnClickListener {
            listener.shareProduct(share.shareMessage)
        }
    }

}
