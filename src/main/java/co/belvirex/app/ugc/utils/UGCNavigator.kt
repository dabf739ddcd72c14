/*
 * Opens the UGC screen. It builds the addressable intent for the context's package, puts the
 * product id under the "product_id" extra, and starts it.
 */
package co.belvirex.app.ugc.utils

import android.content.Context
import co.belvirex.utilities.enums.AddressableActivities

/**
 * Global object for UGC related navigation actions
 */
object UGCNavigator {
    fun openUGCActivity(context: Context, productRawId: String) {
        AddressableActivities.UGC_ACTIVITY.getIntentFor(context.packageName).putExtra(
            "product_id",
            productRawId
        ).also {
            context.startActivity(it)
        }
    }

}
