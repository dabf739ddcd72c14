/*
 * Decides whether the app's notifications can actually be shown. The app-wide switch must be on,
 * and on Android O and above every notification channel must also pass isChannelEnabled.
 */
package co.belvirex.app.utils.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

class NotificationManagerHelper {

    fun areNotificationsFullyEnabled(
        context: Context
    ): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)

        val channels = notificationManager.notificationChannels
        // With no channels, or below Android O, the result is only this app-level flag.
        var areNotificationsEnabled = notificationManager.areNotificationsEnabled()

        // Android O and above-specific checks to ensure channels are not disabled
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channels.isNotEmpty()) {
            // A single disabled channel makes the whole result false.
            areNotificationsEnabled = areNotificationsEnabled && channels.all { channel ->
                isChannelEnabled(notificationManager, channel)
            }
        }

        return areNotificationsEnabled
    }

    private fun isChannelEnabled(
        notificationManager: NotificationManagerCompat,
        notificationChannel: NotificationChannel
    ): Boolean {
        // A channel set to IMPORTANCE_NONE is off. From Android P, a channel in a blocked group
        // also counts as off, while one with no group found counts as on. Before P, only the
        // importance is checked.
        return if (notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
            false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val group = notificationManager.getNotificationChannelGroup(notificationChannel.group)
            !(group != null && group.isBlocked)
        } else {
            true
        }
    }
}
