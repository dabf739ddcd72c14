/*
 * A singleton that forwards both calls of its interface to one order-tracking data source, adding
 * no caching or checks of its own.
 */
package co.belvirex.app.utils.repositories.orderTracking

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.dataSources.orderTracking.OrderTrackingDataSource
import co.belvirex.app.utils.dataSources.orderTracking.OrderTrackingDataSourceInterface

/**
 * Estimated delivery dates from the order-tracking integration, keyed by shipping method.
 */
object OrderTrackingRepository : OrderTrackingRepositoryInterface {

    /**
     * Built on first use rather than when the object loads, then kept for the life of the process.
     */
    private val dataSource: OrderTrackingDataSourceInterface by lazy { OrderTrackingDataSource() }

    override fun isEnabled() = dataSource.isEnabled()

    override suspend fun getEstimatedDelivery(checkoutAddress: CheckoutAddress, shippingMethods: List<String>) =
        dataSource.getEstimatedDelivery(checkoutAddress, shippingMethods)
}
