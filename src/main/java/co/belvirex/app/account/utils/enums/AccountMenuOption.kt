/*
 * Lists the rows the account menu can show, each pairing an icon drawable with a title string
 * resource for the menu's view holder to render.
 */
package co.belvirex.app.account.utils.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.belvirex.app.R

enum class AccountMenuOption(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
) {
    LOYALTY_REWARDS(
        iconRes = R.drawable.ic_loyalty,
        titleRes = R.string.loyalty_my_rewards
    ),
    /**
     * From here on, icons come from the account module's own R class, while titles still come from
     * the app-level R.
     */
    ORDERS(
        iconRes = co.belvirex.app.account.R.drawable.ic_order,
        titleRes = R.string.common_my_orders
    ),
    CONTACT_SHARING(
        iconRes = co.belvirex.app.account.R.drawable.ic_contact_sharing,
        titleRes = R.string.contact_sharing
    ),
    SUBSCRIPTIONS(
        iconRes = co.belvirex.app.account.R.drawable.ic_my_subscriptions,
        titleRes = R.string.common_my_subscriptions
    ),
    /**
     * Uses the same icon as SUBSCRIPTIONS, so only the title tells the two rows apart.
     */
    SUBSCRIPTIONS_WEB(
        iconRes = co.belvirex.app.account.R.drawable.ic_my_subscriptions,
        titleRes = R.string.account_manage_subscription_on_web
    ),
    WISHLISTS(
        iconRes = co.belvirex.app.account.R.drawable.ic_wishlists_heart,
        titleRes = R.string.wishlist_default_name
    )
}
