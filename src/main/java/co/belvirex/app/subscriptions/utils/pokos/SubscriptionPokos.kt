/*
 * Plain value holders: an address paired with its selected flag, a delivery frequency, and a
 * frequency list with a selected index.
 */
package co.belvirex.app.subscriptions.utils.pokos

import co.belvirex.app.models.checkout.CheckoutAddress

data class AddressItem(val address: CheckoutAddress, val isSelected: Boolean)

/** A delivery frequency: every [interval] [unit]s. */
data class Frequency(val interval: Int, val unit: String)

data class FrequencyDialogData(val selectedFrequencyIndex: Int, val frequencies: List<Frequency>)
