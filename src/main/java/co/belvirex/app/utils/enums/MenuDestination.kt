/*
 * Translates menu destinations to and from string identifiers. `asString` gives each destination
 * its identifier, and `fromString` reverses that by checking `type` first and then `string`.
 * `WEB_PAGE` and `UNKNOWN` have no identifier, so a `WEB_PAGE` can only be recovered through
 * `type`.
 */
package co.belvirex.app.utils.enums

enum class MenuDestination
{
    CART,
    COLLECTION,
    COLLECTIONS,
    CONTACT_SHARING,
    INSTALL,
    KUSTOMER,
    LOCATIONS,
    MY_ACCOUNT,
    NOTIFICATIONS,
    ORDERS,
    SIDE_MENU,
    UNKNOWN,
    WEB_PAGE,
    WISH_LIST;
    val asString: String
        get()
        {
            // The `else` branch covers `UNKNOWN` and `WEB_PAGE`. Both return an empty string,
            // which `fromString` maps back to `UNKNOWN`.
            return when (this)
            {
                COLLECTIONS -> "browse"
                COLLECTION -> "collection"
                CART -> "NavCart"
                CONTACT_SHARING -> "contactSharing"
                INSTALL -> "install"
                KUSTOMER -> "kustomer"
                LOCATIONS -> "storeLocator"
                MY_ACCOUNT -> "myAccountView"
                NOTIFICATIONS -> "notificationsViewController"
                ORDERS -> "ordersViewController"
                SIDE_MENU -> "sideMenu"
                WISH_LIST -> "wishlist"
                else -> ""
            }
        }

    companion object
    {
        fun fromString(
            type: String?,
            string: String?,
        ): MenuDestination
        {
            // `type` wins over `string`: for example, type "webpage" with string "NavCart" gives
            // `WEB_PAGE`. A null or unmatched `type` falls through to the `string` check.
            when (type)
            {
                "collection" -> return COLLECTION
                "webpage" -> return WEB_PAGE
            }

            when (string)
            {
                "browse" -> return COLLECTIONS
                "collection" -> return COLLECTION
                "NavCart" -> return CART
                "wishlist" -> return WISH_LIST
                "storeLocator" -> return LOCATIONS
                "myAccountView" -> return MY_ACCOUNT
                "notificationsViewController" -> return NOTIFICATIONS
                "ordersViewController" -> return ORDERS
                "contactSharing" -> return CONTACT_SHARING
                "kustomer" -> return KUSTOMER
                "sideMenu" -> return SIDE_MENU
                "install" -> return INSTALL
            }

            // Reached for a null, empty or unrecognised string, because matching is exact and
            // case-sensitive.
            return UNKNOWN
        }
    }
}
