package co.belvirex.app.subscriptions.utils.Sealeds

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.belvirex.app.models.recharge.Subscription

/** Rows of the subscriptions list: a section header (view type 0) or a subscription (1). */
sealed class SubscriptionItem(val viewType: Int) {
    /**
     * viewType is fixed by subclass (Header 0, Cell 1), so adapters can switch on it without type
     * checks.
     */
    data class Header(@ColorRes val backgroundColor: Int, @StringRes val title: Int, @DrawableRes val icon: Int) : SubscriptionItem(0)
    data class Cell(val subscription: Subscription) : SubscriptionItem(1)
}
