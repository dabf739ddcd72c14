/*
 * Loads notifications for the stored app id by calling a Parse cloud function. Each returned
 * object's data map is turned into a Notification through Gson and stamped with the object's
 * creation time. Only items flagged live are returned.
 */
package co.belvirex.app.notifications.utils.datasources

import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.utils.extensions.getIfNotBlank
import co.belvirex.app.utils.helpers.ParseHelper
import co.belvirex.app.utils.helpers.PreferencesHelper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.parse.ParseObject

import org.json.JSONObject

object BelvirexNotificationDataSource : NotificationDataSourceInterface {

    /**
     * The Gson instance is built on the first parse, and any date in the JSON must match the
     * pattern below.
     */
    private val gson: Gson by lazy { GsonBuilder().setDateFormat(NOTIFICATION_DATE_FORMAT).create() }

    private const val NOTIFICATION_DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy"

    override suspend fun fetchNotifications(): List<Notification> {

        val appId = PreferencesHelper.getInstance().appId.getIfNotBlank {
            throw IllegalStateException("Missing app id")
        }

        val params = mapOf(
            "appId" to appId
        )

        val result = ParseHelper.callFunctionInBackground<ArrayList<ParseObject>>("mobile_getNotifications", params)

        return parseNotifications(result)

    }

    private fun parseNotifications(data: ArrayList<ParseObject>): List<Notification> {

        return data
            .mapNotNull {
                // A failure while converting one object drops only that object rather than the
                // whole list.
                try {
                    gson.fromJson(it.getMap<Any>("data")?.let { map -> JSONObject(map).toString() }, Notification::class.java).apply {
                        createdAt = it.createdAt
                    }
                } catch (ex: Exception) {
                    /* Do nothing */
                    null
                }
            }
            .filter { it.isLive == true }

    }

}
