/*
 * Maps a menu destination to the fragment that displays it and to a FragmentType tag; neither
 * method uses the enum's own constants. getFragment builds a new fragment on every call and
 * attaches the caller's listener to the cart and store-locator fragments. getFragmentType gives a
 * separate, coarser label. Unmapped destinations yield null or DEFAULT respectively.
 */
package co.belvirex.app.main.utils.enums

import co.belvirex.app.account.modules.AccountFragment
import co.belvirex.app.cart.modules.cart.CartFragment
import co.belvirex.app.cart.utils.listeners.CartListener
import co.belvirex.app.collectionlist.CollectionListFragment
import co.belvirex.app.main.dashboard.DashboardFragment
import co.belvirex.app.modules.base.BaseFragment
import co.belvirex.app.notifications.modules.NotificationsFragment
import co.belvirex.app.order.MyOrdersFragment
import co.belvirex.app.storeLocator.models.StoresViewMode
import co.belvirex.app.storeLocator.modules.StoreLocatorFragment
import co.belvirex.app.storeLocator.utils.listeners.StoreLocatorListener
import co.belvirex.app.utils.enums.MenuDestination
import co.belvirex.commonui.enums.FragmentType

@Deprecated(
    "Needs to be refactored to remove direct dependencies on DFMs",
    ReplaceWith("TBD")
)
enum class ViewType {

    COLLECTION,
    FRAGMENT,
    INSTALL,
    KUSTOMER,
    REFERRAL,
    WEBVIEW,
    WISH_LIST;

    companion object {

        /**
         * A new instance is returned each call, never a fragment already on screen; destinations
         * with no branch, such as CONTACT_SHARING, give null.
         */
        fun getFragment(
            menuDestination: MenuDestination,
            cartListener: CartListener,
            storeListener: StoreLocatorListener
        ): BaseFragment? =
            when (menuDestination) {
                MenuDestination.CART ->
                    CartFragment().apply {
                        // The listener is set inside apply, so the fragment already holds it when
                        // the caller receives it.
                        listener = cartListener
                    }

                MenuDestination.COLLECTIONS ->
                    CollectionListFragment()

                MenuDestination.LOCATIONS ->
                    StoreLocatorFragment.newInstance(StoresViewMode.ALL_STORES).apply {
                        listener = storeListener
                    }

                MenuDestination.MY_ACCOUNT ->
                    AccountFragment()

                MenuDestination.NOTIFICATIONS ->
                    NotificationsFragment()

                MenuDestination.ORDERS ->
                    MyOrdersFragment()

                MenuDestination.SIDE_MENU ->
                    DashboardFragment()

                else -> null
            }

        /**
         * The two maps don't line up: CONTACT_SHARING gives REFERRAL here but null from
         * getFragment, while CART gives DEFAULT here even though getFragment builds a
         * CartFragment.
         */
        fun getFragmentType(menuDestination: MenuDestination) = when (menuDestination) {
            MenuDestination.COLLECTIONS -> FragmentType.COLLECTIONS
            MenuDestination.CONTACT_SHARING -> FragmentType.REFERRAL
            MenuDestination.MY_ACCOUNT -> FragmentType.ACCOUNT
            MenuDestination.SIDE_MENU -> FragmentType.DASHBOARD
            else -> FragmentType.DEFAULT
        }
    }
}
