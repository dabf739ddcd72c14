/*
 * Shows an UnclaimedRewardItem with the same layout and binding as PurchasableRewardViewHolder,
 * but without the lock icon. The base class draws the selection state, name and description, and
 * taps are reported by adapter position.
 */
package co.belvirex.app.loyalty.utils.viewholders.selectablereward

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.belvirex.app.loyalty.R
import co.belvirex.app.loyalty.databinding.ItemPurchasableRewardBinding
import co.belvirex.app.loyalty.models.reward.UnclaimedRewardItem
import co.belvirex.app.loyalty.utils.listeners.UnclaimedRewardClickListener

class UnclaimedRewardViewHolder(
    parent: ViewGroup,
    private val clickListener: UnclaimedRewardClickListener
) : BaseSelectableRewardViewHolder(parent, R.layout.item_purchasable_reward) {

    private val binding = ItemPurchasableRewardBinding.bind(itemView)

    override val rootLayoutView: View = binding.rootLayout
    override val rewardNameTextView: TextView = binding.rewardNameTextView
    override val descriptionTextView: TextView = binding.descriptionTextView

    var unclaimedReward: UnclaimedRewardItem? = null
        set(value) {
            field = value
            // Forwarding to the base setter is what fills the views.
            baseSelectableReward = value
        }

    init {
        itemView.setOnClickListener {
            // Only the position is passed, so the listener must resolve the item from its own
            // list.
            clickListener.onUnclaimedRewardClicked(adapterPosition)
        }
    }
}
