/*
 * Callback a notification row uses to report which Notification the user tapped.
 */
package co.belvirex.app.notifications.utils.listeners

import co.belvirex.app.notifications.model.Notification

interface NotificationClickListener {
    fun onNotificationClicked(notification: Notification)
}
