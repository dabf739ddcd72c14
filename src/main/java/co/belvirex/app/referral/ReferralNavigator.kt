/*
 * Entry points into the referral flow. One builds the referral activity intent with optional title
 * and url extras and starts it for a result only when a code is given. The other follows the
 * generated contact-sharing action, passing the offer along.
 */
package co.belvirex.app.referral

import android.app.Activity
import androidx.navigation.NavController
import co.belvirex.app.referral.contactsharing.ContactSharingFragmentDirections
import co.belvirex.app.referral.data.models.ReferralOffer
import co.belvirex.utilities.enums.AddressableActivities

object ReferralNavigator {

    fun navigateToReferralActivity(activity: Activity, title: String? = null, url: String? = null, resultCode: Int? = null) {
        val intent = AddressableActivities.REFERRAL_ACTIVITY.getIntentFor(activity.packageName)
            .apply {
                // Null values are still stored as extras; ReferralActivity turns a null title into
                // its default title.
                putExtra("title", title)
                putExtra("url", url)
            }

        // A non-null resultCode is used as the request code. Since startActivityForResult returns
        // Unit, the elvis branch runs only when resultCode is null.
        resultCode?.also {
            activity.startActivityForResult(
                intent,
                it
            )
        } ?: activity.startActivity(intent)
    }

    fun navigateToContactListFragment(navController: NavController, referralOffer: ReferralOffer?) {
        // The offer may be null and is passed through unchanged as the action argument.
        val action = ContactSharingFragmentDirections.actionContactSharingFragmentToContactListFragment(referralOffer)
        navController.navigate(action)
    }
}
