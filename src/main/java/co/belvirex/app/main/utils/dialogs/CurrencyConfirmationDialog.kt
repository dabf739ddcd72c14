/*
 * Shows a confirmation alert for switching to the given currency, which can't be dismissed without
 * a choice, and runs the matching constructor callback for the confirm or cancel button.
 */
package co.belvirex.app.main.utils.dialogs

import android.app.Activity

import co.belvirex.app.R
import co.belvirex.app.utils.helpers.DialogHelper

class CurrencyConfirmationDialog(
    private val currency: String,
    private val positiveCallBack: () -> Unit,
    private val negativeCallBack: () -> Unit
) {
    fun showDialog(activity: Activity) {
        DialogHelper.showAlertDialog(activity,
            title = activity.getString(R.string.main_change_currency),
            message = activity.getString(R.string.main_change_currency_msg, currency),
            positiveButtonRes = R.string.subscriptions_confirm,
            negativeButtonRes = R.string.common_cancel,
            positiveCallBack = { positiveCallBack.invoke() },
            negativeCallBack = { negativeCallBack.invoke() },
            cancelable = false)

    }
}
