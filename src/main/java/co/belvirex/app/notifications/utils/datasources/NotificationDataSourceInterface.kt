/*
 * Declares the single suspending fetch that a notifications source offers, returning a list of
 * Notification.
 */
package co.belvirex.app.notifications.utils.datasources

import co.belvirex.app.notifications.model.Notification

interface NotificationDataSourceInterface {
    suspend fun fetchNotifications(): List<Notification>
}
