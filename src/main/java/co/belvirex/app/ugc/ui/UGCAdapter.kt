/*
 * Renders UGCItem rows in a RecyclerView, using one of three holder types chosen by each item's
 * viewType. getItemViewType exposes that value, onCreateViewHolder maps it to a holder, and
 * onBindViewHolder dispatches the item by holder class. The item and view-all holders get the
 * click listener, and only the item holder also gets the Glide manager.
 */
package co.belvirex.app.ugc.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.ugc.ui.models.UGCItemViewType
import co.belvirex.app.ugc.ui.viewholders.UGCItemHeaderViewHolder
import co.belvirex.app.ugc.ui.viewholders.UGCItemViewAllViewHolder
import co.belvirex.app.ugc.ui.viewholders.UGCItemViewHolder
import co.belvirex.utilities.BaseViewHolder
import com.bumptech.glide.RequestManager

class UGCAdapter(
    private val glideManager: RequestManager,
    private val listener: UGCListener,
) : ListAdapter<UGCItem, RecyclerView.ViewHolder>(
    UGCDiffCallback()
) {

    /**
     * Any view type other than the three UGCItemViewType values throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            UGCItemViewType.HEADER.value -> UGCItemHeaderViewHolder(parent)
            UGCItemViewType.ITEM.value -> UGCItemViewHolder(
                parent,
                listener = listener,
                glideManager = glideManager
            )
            UGCItemViewType.VIEW_ALL.value -> UGCItemViewAllViewHolder(
                parent,
                listener = listener
            )
            else -> throw IllegalArgumentException("Invalid ViewType")
        }
    }

    /**
     * The holder classes checked here must match those created above, and an unknown holder
     * throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is UGCItemHeaderViewHolder -> holder.bind(item)
            is UGCItemViewHolder -> holder.bind(item)
            is UGCItemViewAllViewHolder -> holder.bind(item)
            else -> throw IllegalArgumentException("Invalid ViewHolder")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.value
    }

    /**
     * Both checks use full equality, so an item whose fields change counts as a different item
     * rather than a changed one.
     */
    private class UGCDiffCallback : DiffUtil.ItemCallback<UGCItem>() {
        override fun areItemsTheSame(
            oldItem: UGCItem,
            newItem: UGCItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: UGCItem,
            newItem: UGCItem
        ): Boolean = oldItem == newItem
    }
}
