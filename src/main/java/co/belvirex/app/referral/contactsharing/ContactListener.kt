/*
 * Callbacks for a contact being picked or unpicked in a list.
 */
package co.belvirex.app.referral.contactsharing

import co.belvirex.app.referral.data.models.Contact

interface ContactListener {
    fun onContactSelected(contact: Contact)
    fun onContactDeselected(contact: Contact)
}
