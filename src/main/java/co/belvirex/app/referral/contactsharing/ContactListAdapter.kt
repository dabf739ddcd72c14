/*
 * Shows a list that mixes header rows and contact rows, with each ContactListItem supplying its
 * own view type. getItemViewType returns that type, onCreateViewHolder maps it to a holder class,
 * and onBindViewHolder dispatches on the holder's class to bind the item. Contact holders receive
 * the listener, so taps on them reach it. ListAdapter runs the diff callback below when a new list
 * is submitted.
 */
package co.belvirex.app.referral.contactsharing

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.referral.viewholders.ContactHeaderViewHolder
import co.belvirex.app.referral.viewholders.ContactViewHolder
import co.belvirex.utilities.BaseViewHolder

class ContactListAdapter(
    private val contactListener: ContactListener,
) : ListAdapter<ContactListItem, RecyclerView.ViewHolder>(ContactListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            // The item's viewType must equal one of these enum ordinals; any other value throws.
            ContactViewType.HEADER.ordinal -> ContactHeaderViewHolder(parent)
            ContactViewType.CONTACT.ordinal -> ContactViewHolder(parent, listener = contactListener)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other class throws, so every holder type created above needs a branch
        // here.
        when (holder) {
            is ContactHeaderViewHolder -> {
                holder.bind(getItem(position))
            }

            is ContactViewHolder -> {
                holder.bind(getItem(position))
            }

            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.viewType
    }

    private class ContactListDiffCallback : DiffUtil.ItemCallback<ContactListItem>() {

        /**
         * Items are matched by full equality, so an item whose fields change is treated as one
         * removal plus one insertion, not an in-place update.
         */
        override fun areItemsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean =
            oldItem == newItem
    }
}
