/*
 * Binds a subscription block by copying the item's text into the subscription view. It has no
 * payload handling, so it changes only on a full rebind.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockSubscriptionBinding
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.SubscriptionViewItem

class SubscriptionViewHolder(parent: ViewGroup) :
    PDPBlockViewHolder(parent, R.layout.item_block_subscription) {

    private val binding = ItemBlockSubscriptionBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        // A block of another type is ignored and the old text stays.
        val subscription = block as? SubscriptionViewItem ?: return
        binding.subscriptionView.setText(subscription.text)
    }

}
