/*
 * Contract for the notifications inbox: one suspending fetch that returns the list of
 * Notification.
 */
package co.belvirex.app.notifications.utils.repositories

import co.belvirex.app.notifications.model.Notification

interface NotificationRepositoryInterface {
    suspend fun fetchNotifications(): List<Notification>
}
