/*
 * Opens the cart screen through the addressable intent for this app's package.
 */
package co.belvirex.app.utils.navigation

import android.content.Context
import co.belvirex.utilities.enums.AddressableActivities

object CartNavigator {
    fun openCart(context: Context) =
        context.startActivity(AddressableActivities.CART_ACTIVITY.getIntentFor(context.packageName))
}
