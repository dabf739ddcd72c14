/*
 * Fetches notifications from the Sailthru message stream and maps each Message to a Notification.
 * isEnabled reports whether the Sailthru integration is switched on in the settings. The callback
 * API is wrapped, so the fetch suspends until success or failure is reported.
 */
package co.belvirex.app.notifications.utils.datasources

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.extensions.asNotification
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.sailthru.Sailthru
import co.belvirex.app.utils.sealeds.exceptions.FeatureException

import com.sailthru.mobile.sdk.model.Message

object SailthruNotificationDataSource : NotificationDataSourceInterface {

    val isEnabled: Boolean
        get() = IntegrationsValues.getIntegration(IntegrationsValues.SAILTHRU)?.enabled == true

    override suspend fun fetchNotifications(): List<Notification> {

        // Ensures the Sailthru service is available and initialized
        if (Sailthru.getInstance() == null) {
            // A missing instance is reported as a feature error rather than as an empty list.
            throw FeatureException.LoadNotificationException()
        }

        // A null message list from the SDK resolves to an empty list.
        return SuspendAsyncHelper.runAsSuspendAsync { success, failure ->
            Sailthru.getInstance()?.getMessages({ messages: ArrayList<Message>? ->
                success(messages?.map { it.asNotification() } ?: emptyList())
            }, failure)
        }

    }

}
