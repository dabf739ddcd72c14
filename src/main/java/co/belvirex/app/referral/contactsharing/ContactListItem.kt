/*
 * Models the contact list's rows: letter headers and checkable contact rows, each carrying its
 * view type as a ContactViewType ordinal.
 */
package co.belvirex.app.referral.contactsharing

import co.belvirex.app.referral.data.models.Contact

sealed class ContactListItem(val viewType: Int) {
    data class HeaderItem(val letter: String) :
        ContactListItem(viewType = ContactViewType.HEADER.ordinal)

    data class ContactItem(
        val contact: Contact,
        var checked: Boolean = false
    ) : ContactListItem(viewType = ContactViewType.CONTACT.ordinal)
}
