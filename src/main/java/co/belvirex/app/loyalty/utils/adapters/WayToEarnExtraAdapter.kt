/*
 * Keeps its own copy of the entries and tells the list exactly what changed. bind replaces
 * everything, addItems appends at the end, and dropLastItems removes from the end. Each row's view
 * holder gets the click callback, which receives a URL string.
 */
package co.belvirex.app.loyalty.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.utils.viewholders.WayToEarnExtraViewHolder

class WayToEarnExtraAdapter(private val itemClickListener: (url: String) -> Unit) : RecyclerView.Adapter<WayToEarnExtraViewHolder>() {

    private val items = mutableListOf<WayToEarnExtra>()

    fun bind(waysToEarnExtra: List<WayToEarnExtra>) {
        items.clear()
        items.addAll(waysToEarnExtra)
        notifyDataSetChanged()
    }

    fun addItems(waysToEarnExtra: List<WayToEarnExtra>) {
        val start = items.size
        items.addAll(waysToEarnExtra)
        notifyItemRangeInserted(start, waysToEarnExtra.size)
    }

    /**
     * count is capped at the current size. With 5 entries, dropLastItems(3) leaves 2 and reports 3
     * removed starting at position 2. dropLastItems(9) removes all 5 starting at position 0.
     */
    fun dropLastItems(count: Int) {
        val dropped = count.coerceAtMost(items.size)
        repeat(dropped) { items.removeAt(items.lastIndex) }
        notifyItemRangeRemoved(items.size, dropped)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WayToEarnExtraViewHolder(parent, itemClickListener)

    override fun onBindViewHolder(holder: WayToEarnExtraViewHolder, position: Int) {
        holder.wayToEarnExtra = items[position]
    }
}
