/*
 * Binds a ContactListItem to an inflated contact-header row, showing the item's letter when it is
 * a HeaderItem.
 */
package co.belvirex.app.referral.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import co.belvirex.app.referral.contactsharing.ContactListItem
import co.belvirex.app.referral.databinding.ItemContactHeaderBinding
import co.belvirex.utilities.BaseViewHolder

class ContactHeaderViewHolder (
    parent: ViewGroup,
    private val inflater: LayoutInflater = LayoutInflater.from(parent.context),
    private val binding: ItemContactHeaderBinding = ItemContactHeaderBinding.inflate(inflater, parent, false)
) : BaseViewHolder<ContactListItem>(binding.root) {

    override fun bind(contactListItem: ContactListItem) {
        // Any other item type gets an empty string, so a recycled header row does not keep a stale
        // letter.
        val header = if (contactListItem is ContactListItem.HeaderItem) contactListItem.letter else ""

        binding.run {
            contactHeader.text = header
        }
    }
}
