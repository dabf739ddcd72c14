package co.belvirex.app.utils.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import co.belvirex.app.utils.enums.Permission

/** Answers permission questions for [activity], so view models need no Android context. */
class PermissionCheckerWrapper(private val activity: Activity) {

    /** Every Android permission [permission] stands for is granted (or, with [granted], listed there). */
    fun isPermissionAllowed(permission: Permission, granted: Array<out String>? = null): Boolean =
        permission.androidReferences.all {
            // With [granted] given, only that list counts and the current grant state is not read.
            granted?.contains(it) ?: (ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED)
        }

    /**
     * True when any of the permission's Android permissions wants a rationale; an empty list gives
     * false.
     */
    fun shouldAskRationale(permission: Permission): Boolean =
        permission.androidReferences.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
}
