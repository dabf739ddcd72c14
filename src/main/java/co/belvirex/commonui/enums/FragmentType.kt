package co.belvirex.commonui.enums

/** Which kind of screen a main-screen fragment is. */
enum class FragmentType {
    /**
     * Constants are alphabetical, so inserting one shifts the ordinals of later ones.
     */
    ACCOUNT,
    COLLECTIONS,
    DASHBOARD,
    DEFAULT,
    REFERRAL
}
