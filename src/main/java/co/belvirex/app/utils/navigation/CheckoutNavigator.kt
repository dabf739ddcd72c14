/*
 * Builds the checkout screen intent with the payment type as an extra, then either starts it
 * directly or, through a result contract, reports whether checkout ended with an OK result. Both
 * paths share one private builder, so the extra key stays the same.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.utilities.enums.AddressableActivities

object CheckoutNavigator {

    fun openCheckout(context: Context, paymentType: PaymentType): Unit =
        context.startActivity(getCheckoutIntent(context, paymentType))

    private fun getCheckoutIntent(context: Context, paymentType: PaymentType): Intent {
        return AddressableActivities.CHECKOUT_ACTIVITY.getIntentFor(context.packageName)
            .putExtra("paymentType", paymentType)
    }

    class CheckoutCompletedContract : ActivityResultContract<PaymentType, Boolean>() {
        override fun createIntent(context: Context, paymentType: PaymentType): Intent {
            return getCheckoutIntent(context, paymentType)
        }

        /**
         * Only RESULT_OK maps to true; a cancel or any other code gives false, and the returned
         * intent is ignored.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }
}
