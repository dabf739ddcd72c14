/*
 * Feeds a mixed list of header and subscription entries into a RecyclerView. Each entry's own
 * viewType picks the holder class, and binding hands the whole entry to that holder. Only
 * subscription cells receive the listener.
 */
package co.belvirex.app.subscriptions.utils.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.subscriptions.utils.listeners.SubscriptionListener
import co.belvirex.app.subscriptions.utils.viewholders.SubscriptionItemViewHolder
import co.belvirex.app.subscriptions.utils.viewholders.SubscriptionViewHolder
import co.belvirex.app.subscriptions.utils.viewholders.SubscriptionsHeaderViewHolder

class SubscriptionsAdapter(private val listener: SubscriptionListener) : RecyclerView.Adapter<SubscriptionItemViewHolder>() {

    /**
     * Assigning a new list redraws every row through notifyDataSetChanged. Because the property
     * holds a read-only List, content changes go through this setter.
     */
    var items: List<SubscriptionItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionItemViewHolder {
        // View type 0 is the header; every other type is a subscription cell
        return when (viewType) {
            0 -> SubscriptionsHeaderViewHolder(parent)
            else -> SubscriptionViewHolder(parent, listener)
        }
    }

    override fun onBindViewHolder(holder: SubscriptionItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
