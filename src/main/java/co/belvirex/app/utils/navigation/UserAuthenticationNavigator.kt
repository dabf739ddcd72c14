/*
 * Builds the login or sign-up screen intent with the account-creation source, an optional payment
 * type, a sign-up flag and the product that prompted it, and starts the screen for a result. The
 * builder is public and needs only a package name, so callers can reuse the same extras elsewhere.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Intent
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.safePutSerializable
import co.belvirex.utilities.enums.AddressableActivities
import com.shopify.buy3.Storefront.Product
import com.belvirex.tracker.events.AccountCreateSource

object UserAuthenticationNavigator {

    fun openLoginForResult(
        activity: Activity,
        requestCodeKey: Int,
        source: AccountCreateSource,
        sourceProduct: Product? = null,
        paymentType: PaymentType? = null,
        isSignUp: Boolean? = null,
    ) {
        val intent = getIntent(activity.packageName, source, sourceProduct, paymentType, isSignUp)
        // Here the key is the request code itself, unlike the product details navigator, where
        // requestCodeKey is sent as an extra.
        activity.startActivityForResult(intent, requestCodeKey)
    }

    fun getIntent(
        packageName: String,
        source: AccountCreateSource,
        sourceProduct: Product? = null,
        paymentType: PaymentType? = null,
        isSignUp: Boolean? = null,
    ): Intent {
        return AddressableActivities.USER_AUTHENTICATION_ACTIVITY
            .getIntentFor(packageName)
            .apply {
                putExtra("paymentType", paymentType)
                putExtra("isSignUp", isSignUp)
                putExtra("source", source)
                safePutSerializable("product", sourceProduct) {
                    "Unable to put product in intent"
                }
            }
    }
}
