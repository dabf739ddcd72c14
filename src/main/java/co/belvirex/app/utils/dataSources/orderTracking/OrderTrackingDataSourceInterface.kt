/*
 * Contract for order-tracking data: whether the integration is enabled, and estimated deliveries
 * keyed by shipping method for an address.
 */
package co.belvirex.app.utils.dataSources.orderTracking

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery.EstimatedDelivery

interface OrderTrackingDataSourceInterface {
    fun isEnabled(): Boolean
    suspend fun getEstimatedDelivery(checkoutAddress: CheckoutAddress, shippingMethods: List<String>): Map<String, EstimatedDelivery>
}
