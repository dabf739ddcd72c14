/*
 * Binds a header entry's background color, title string and icon into the header card.
 */
package co.belvirex.app.subscriptions.utils.viewholders

import android.view.ViewGroup

import co.belvirex.app.subscriptions.R
import co.belvirex.app.subscriptions.databinding.ItemSubscriptionsHeaderBinding
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.utils.extensions.getCompatColor
import co.belvirex.app.utils.extensions.getString

class SubscriptionsHeaderViewHolder(parent: ViewGroup) : SubscriptionItemViewHolder(parent, R.layout.item_subscriptions_header) {

    private val binding = ItemSubscriptionsHeaderBinding.bind(itemView)

    /**
     * Data that is not a Header is ignored, so the views keep their previous values. Inside apply,
     * backgroundColor, title and icon come from the Header.
     */
    override fun bind(data: SubscriptionItem) {
        (data as? SubscriptionItem.Header)?.apply {
            binding.headerCard.setCardBackgroundColor(context.getCompatColor(backgroundColor))
            binding.headerLabel.text = getString(title)
            binding.headerIcon.setImageResource(icon)
        }
    }
}
