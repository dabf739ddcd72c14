/*
 * Base for subscription-list holders: itemView comes from parent.inflate(layoutRes), and context
 * is read from itemView on each access. Subclasses fill the row from a SubscriptionItem in bind.
 */
package co.belvirex.app.subscriptions.utils.viewholders

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.utils.extensions.inflate

abstract class SubscriptionItemViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) : RecyclerView.ViewHolder(parent.inflate(layoutRes)) {
    val context: Context get() = itemView.context

    abstract fun bind(data: SubscriptionItem)
}
