/*
 * Brings the main screen forward and copies each map entry into it as a string extra.
 */
package co.belvirex.app.utils.navigation

import android.content.Context
import android.content.Intent
import co.belvirex.utilities.enums.AddressableActivities

object MainNavigator {
    fun openMain(context: Context, data: HashMap<String, String>) =
        context.startActivity(
            AddressableActivities.MAIN_ACTIVITY.getIntentFor(context.packageName).apply {
                // Reuses an existing main instance and closes the screens above it; assignment
                // drops any flags already on the intent.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                data.keys.forEach { putExtra(it, data[it]) }
            }
        )
}
