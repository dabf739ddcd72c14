/*
 * Carries display text for a block tagged with the SUBSCRIPTION view-type value.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class SubscriptionViewItem(
    val text: String
) : PDPBlockViewItem(PDPViewType.SUBSCRIPTION.value)
