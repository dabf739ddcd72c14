package co.belvirex.app.notifications.utils.repositories

import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.datasources.BelvirexNotificationDataSource
import co.belvirex.app.notifications.utils.datasources.SailthruNotificationDataSource

/** The notifications inbox: Sailthru's messages when that integration is on, else the backend's. */
object NotificationRepository : NotificationRepositoryInterface {

    /**
     * isEnabled is checked on every fetch, so switching sources takes effect on the next call
     * without a restart.
     */
    override suspend fun fetchNotifications(): List<Notification> =
        if (SailthruNotificationDataSource.isEnabled) SailthruNotificationDataSource.fetchNotifications()
        else BelvirexNotificationDataSource.fetchNotifications()
}
