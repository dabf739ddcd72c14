/*
 * Feeds notifications to a RecyclerView. Setting notificationsData replaces the cached list and
 * redraws every row. Each row is bound with its notification and the shared app icon URL from that
 * same data. The click listener is handed to each new view holder.
 */
package co.belvirex.app.notifications.utils.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.listeners.NotificationClickListener
import co.belvirex.app.notifications.utils.pokos.NotificationsData
import co.belvirex.app.notifications.utils.viewholders.NotificationViewHolder

class NotificationAdapter(
    private val clickListener: NotificationClickListener
) : RecyclerView.Adapter<NotificationViewHolder>() {

    private var notifications: List<Notification> = emptyList()

    var notificationsData: NotificationsData? = null
        set(value) {
            field = value
            // A null data object or a null list both become an empty list, so the item count drops
            // to 0.
            notifications = value?.notifications.orEmpty()
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(parent, clickListener)

    override fun getItemCount(): Int = notifications.size

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(notifications.getOrNull(position), notificationsData?.appIconUrl)
    }

}
