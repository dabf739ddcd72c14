package co.belvirex.utilities.extensions.navigation

import android.app.Activity
import androidx.navigation.NavController

/** Goes up in the graph, or finishes [activity] when already at the start; always true. */
fun NavController.navigateUpOrFinish(activity: Activity): Boolean {
    if (!navigateUp()) activity.finish()
    // Always true, so it can serve directly as a handled result for up navigation.
    return true
}
