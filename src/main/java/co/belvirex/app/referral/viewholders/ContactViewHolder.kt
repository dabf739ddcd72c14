/*
 * Binds a ContactItem to a contact row showing its name, first phone number and checkbox, and
 * toggles selection on taps. Each toggle is reported to the ContactListener. The checked flag is
 * stored on the list item rather than the view, so it survives recycling.
 */
package co.belvirex.app.referral.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import co.belvirex.app.referral.contactsharing.ContactListItem
import co.belvirex.app.referral.contactsharing.ContactListener
import co.belvirex.app.referral.databinding.ItemContactBinding
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.utilities.BaseViewHolder

class ContactViewHolder (
    parent: ViewGroup,
    private val inflater: LayoutInflater = LayoutInflater.from(parent.context),
    private val binding: ItemContactBinding = ItemContactBinding.inflate(inflater, parent, false),
    val listener: ContactListener
) : BaseViewHolder<ContactListItem>(binding.root) {

    override fun bind(contactListItem: ContactListItem) {
        if (contactListItem is ContactListItem.ContactItem) {
            val contact = contactListItem.contact

            binding.run {
                contactName.text = contact.name
                // Only the first number is shown; with no numbers firstOrNull yields null and the
                // text ends up empty.
                contactNumber.text = contact.phoneNumbers.firstOrNull()
                contactCheckbox.isChecked = contactListItem.checked
                contactContainer.setSafeOnClickListener {
                    // The item's flag is flipped and mirrored to the checkbox before the listener
                    // call, so the call matches the new state.
                    contactListItem.checked = !contactListItem.checked
                    contactCheckbox.isChecked = contactListItem.checked
                    if (contactCheckbox.isChecked) {
                        listener.onContactSelected(contact)
                    } else {
                        listener.onContactDeselected(contact)
                    }
                }
            }
        }
    }
}
