/*
 * Two list adapters with the same shape: one for rewards the shopper can buy, one for rewards
 * already bought but unused. Each adapter hands its click listener to every view holder it
 * creates. It binds a row by assigning the item at that position to the holder. Setting items
 * swaps the whole list and redraws every row, so callers assign a new list rather than editing the
 * old one.
 */
package co.belvirex.app.loyalty.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.loyalty.models.reward.PurchasableRewardItem
import co.belvirex.app.loyalty.models.reward.UnclaimedRewardItem
import co.belvirex.app.loyalty.utils.listeners.PurchasableRewardClickListener
import co.belvirex.app.loyalty.utils.listeners.UnclaimedRewardClickListener
import co.belvirex.app.loyalty.utils.viewholders.selectablereward.PurchasableRewardViewHolder
import co.belvirex.app.loyalty.utils.viewholders.selectablereward.UnclaimedRewardViewHolder

class PurchasableRewardsAdapter(private val listener: PurchasableRewardClickListener) : RecyclerView.Adapter<PurchasableRewardViewHolder>() {
    /**
     * Only assignment triggers a redraw; changes made inside the assigned list are not shown until
     * the next assignment.
     */
    var items: List<PurchasableRewardItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PurchasableRewardViewHolder(parent, listener)
    override fun onBindViewHolder(holder: PurchasableRewardViewHolder, position: Int) {
        holder.purchasableReward = items[position]
    }
}

class UnclaimedRewardsAdapter(private val listener: UnclaimedRewardClickListener) : RecyclerView.Adapter<UnclaimedRewardViewHolder>() {
    var items: List<UnclaimedRewardItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UnclaimedRewardViewHolder(parent, listener)
    override fun onBindViewHolder(holder: UnclaimedRewardViewHolder, position: Int) {
        holder.unclaimedReward = items[position]
    }
}
