/*
 * Binds a PurchasableRewardItem into the item_purchasable_reward layout. Setting purchasableReward
 * forwards the item to baseSelectableReward, so the base class draws the row. This class adds lock
 * icon visibility and reports taps by adapter position.
 */
package co.belvirex.app.loyalty.utils.viewholders.selectablereward

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.belvirex.app.loyalty.R
import co.belvirex.app.loyalty.databinding.ItemPurchasableRewardBinding
import co.belvirex.app.loyalty.models.reward.PurchasableRewardItem
import co.belvirex.app.loyalty.utils.listeners.PurchasableRewardClickListener
import co.belvirex.app.utils.extensions.setIsVisible

class PurchasableRewardViewHolder(
    parent: ViewGroup,
    private val clickListener: PurchasableRewardClickListener
) : BaseSelectableRewardViewHolder(parent, R.layout.item_purchasable_reward) {

    private val binding = ItemPurchasableRewardBinding.bind(itemView)

    override val rootLayoutView: View = binding.rootLayout
    override val rewardNameTextView: TextView = binding.rewardNameTextView
    override val descriptionTextView: TextView = binding.descriptionTextView

    var purchasableReward: PurchasableRewardItem? = null
        set(value) {
            field = value
            // The field is set first because the base setter calls the overridden
            // setupSelectionState, which reads purchasableReward for the lock icon.
            baseSelectableReward = value
        }

    init {
        itemView.setOnClickListener {
            // Only the position is passed, so the listener must look the item up in its own list.
            clickListener.onPurchasableRewardClicked(adapterPosition)
        }
    }

    override fun setupSelectionState() {
        super.setupSelectionState()

        // A null showLockIcon leaves the lock icon's visibility unchanged.
        purchasableReward?.showLockIcon?.also { showLockIcon ->
            binding.lockImageView.setIsVisible(showLockIcon)
        }
    }
}
