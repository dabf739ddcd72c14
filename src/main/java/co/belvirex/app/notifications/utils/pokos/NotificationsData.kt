package co.belvirex.app.notifications.utils.pokos

import co.belvirex.app.notifications.model.Notification

/** The notifications list with the app icon its rows show. */
data class NotificationsData(
    val notifications: List<Notification>,
    val appIconUrl: String?
)
