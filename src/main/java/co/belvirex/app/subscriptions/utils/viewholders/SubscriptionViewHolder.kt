/*
 * Draws a subscription row. bind unwraps the Cell entry, and assigning the subscription property
 * refreshes the image, title, total price and billing line. Tapping the row sends the bound
 * subscription to the listener.
 */
package co.belvirex.app.subscriptions.utils.viewholders

import android.view.ViewGroup

import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.subscriptions.R
import co.belvirex.app.subscriptions.databinding.ItemSubscriptionBinding
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.subscriptions.utils.listeners.SubscriptionListener
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.capitalizeWords
import co.belvirex.app.utils.extensions.getString
import co.belvirex.app.utils.extensions.rechargeToUserFriendlyDateFormat
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.utilities.extensions.numbers.orZero

class SubscriptionViewHolder(parent: ViewGroup, listener: SubscriptionListener) : SubscriptionItemViewHolder(parent, R.layout.item_subscription) {

    private val binding = ItemSubscriptionBinding.bind(itemView)

    private var subscription: Subscription? = null
        set(value) {
            // The field is assigned first, so the status check below reads the new value through
            // the property.
            field = value
            binding.image.apply {
                setImageScale()
                setUrlWithOwner(context, value?.imageUrl)
                setAspectRatio()
            }
            binding.itemName.text = value?.productTitle?.capitalizeWords()
            // A missing price or quantity becomes zero, which makes the total zero. For example,
            // price 12.5 and quantity 2 give 25.0 before currency formatting.
            val totalPrice = value?.price.orZero() * value?.quantity.orZero()
            binding.subscriptionPrice.text = totalPrice.asCurrency
            // Only ACTIVE subscriptions show the next charge date. Any other status, or a null
            // subscription, shows the inactive text.
            binding.nextBilling.text = if (subscription?.status == SubscriptionStatus.ACTIVE)
                context.getString(co.belvirex.app.R.string.subscriptions_next_billing_date, value?.nextChargeScheduledAt?.rechargeToUserFriendlyDateFormat())
            else
                getString(co.belvirex.app.R.string.subscriptions_inactive_subscription)
        }

    init {
        itemView.setOnClickListener {
            subscription?.let {
                listener.onSubscriptionClicked(it)
            }
        }
    }

    override fun bind(data: SubscriptionItem) {
        // Data that is not a Cell sets the subscription to null. That clears the title and shows a
        // zero price with the inactive text.
        subscription = (data as? SubscriptionItem.Cell)?.subscription
    }
}
