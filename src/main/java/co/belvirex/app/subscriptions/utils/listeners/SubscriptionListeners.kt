/*
 * Callbacks for tapped rows: a subscription, or an address and its edit control, each passing the
 * tapped model.
 */
package co.belvirex.app.subscriptions.utils.listeners

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Subscription

interface SubscriptionListener {
    fun onSubscriptionClicked(subscription: Subscription)
}

interface AddressListener {
    fun onAddressClicked(address: CheckoutAddress)
    fun onEditAddressClicked(address: CheckoutAddress)
}
