/*
 * Pairs each confirmation prompt with its title, message and confirm-button string resources, so a
 * dialog can be built from one constant.
 */
package co.belvirex.app.subscriptions.utils.enums

import androidx.annotation.StringRes

import co.belvirex.app.R

/**
 * titleRes is nullable because LEAVE_UNSAVED has no title, so code reading it must handle null.
 * The message and confirmation text are non-null for every entry.
 */
enum class ConfirmationDialogType(@StringRes val titleRes: Int?,
                                  @StringRes val messageRes: Int,
                                  @StringRes val confirmationTextRes: Int) {
    REACTIVATE(
        R.string.subscriptions_reactivate_subscription_title,
        R.string.subscriptions_reactivate_subscription_message,
        R.string.subscriptions_confirm
    ),
    DEACTIVATE(
        R.string.subscriptions_deactivate_subscription_title,
        R.string.subscriptions_deactivate_subscription_message,
        R.string.subscriptions_deactivate
    ),
    SKIP(
        R.string.subscriptions_skip_charge_title,
        R.string.subscriptions_skip_charge_message,
        R.string.subscriptions_skip_charge
    ),
    UNSKIP(
        R.string.subscriptions_unskip_charge_title,
        R.string.subscriptions_unskip_charge_message,
        R.string.subscriptions_unskip_charge
    ),
    /**
     * The only entry whose title resource is null.
     */
    LEAVE_UNSAVED(
        null,
        R.string.subscriptions_leave_unsaved_message,
        R.string.subscriptions_leave
    );
}
