package co.belvirex.app.referral.contactsharing

/** Row kinds of the contact list; items carry the ordinal. */
enum class ContactViewType {
    /**
     * Items store the ordinal, so reordering these entries changes what stored values mean.
     */
    HEADER,
    CONTACT
}
