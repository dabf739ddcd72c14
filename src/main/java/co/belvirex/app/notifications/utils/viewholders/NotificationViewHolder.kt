/*
 * Shows one notification as a RecyclerView row. The constructor inflates item_notification through
 * parent.inflate and binds its views once, and bind() refills them each time the row is reused.
 * The texts and product image come from the Notification and the store name from the app's own
 * label. Taps on the card go to the listener given at construction.
 */
package co.belvirex.app.notifications.utils.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.notifications.R
import co.belvirex.app.notifications.databinding.ItemNotificationBinding
import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.listeners.NotificationClickListener
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible

/** A notification card: the app's icon and name, the time since it was sent, its text and image. */
class NotificationViewHolder(parent: ViewGroup, private val listener: NotificationClickListener) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_notification)) {

    private val binding = ItemNotificationBinding.bind(itemView)

    fun bind(notification: Notification?, appIconUrl: String?) = with(binding) {
        val context = itemView.context
        appLogoCardImageView.imageView.setUrlWithOwner(context, appIconUrl)
        // Every row shows the same value here: the installed app's label, read through the package
        // manager, not a field of the notification.
        storeNameTextView.text = context.applicationInfo.loadLabel(context.packageManager)
        dateTextView.text = notification?.getConditionallyFormattedElapsedTime(context)
        titleTextView.text = notification?.headline
        messageTextView.text = notification?.message
        val imageUrl = notification?.getProductImageUrl()
        // A notification without a product image URL hides the product image card.
        productCardImageView.setVisible(imageUrl != null)
        productCardImageView.imageView.setUrlWithOwner(context, imageUrl)
        notification?.let { cardView.setSafeOnClickListener { listener.onNotificationClicked(it) } }
    }
}
