/*
 * An on/off check and a suspend lookup of delivery estimates, keyed by shipping method name.
 */
package co.belvirex.app.utils.repositories.orderTracking

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery.EstimatedDelivery

interface OrderTrackingRepositoryInterface {
    fun isEnabled(): Boolean
    suspend fun getEstimatedDelivery(checkoutAddress: CheckoutAddress, shippingMethods: List<String>): Map<String, EstimatedDelivery>
}
