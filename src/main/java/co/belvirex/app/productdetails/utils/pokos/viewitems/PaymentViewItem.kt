/*
 * Carries availability, add-to-bag label and Shop Pay button flag for the payment block, tagged
 * with the PAYMENT view type.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType

data class PaymentViewItem(
    val productAvailability: ProductAvailabilityType,
    val addToBagButtonText: String,
    val enableShopPayButton: Boolean
) : PDPBlockViewItem(PDPViewType.PAYMENT.value)
