/*
 * Fetches estimated delivery dates per shipping method for a checkout address from a Parse server,
 * gated by the order-tracking integration settings. getEstimatedDelivery first checks an in-memory
 * cache keyed by address. It then requires both the integration and its estimated-delivery action
 * to be enabled, builds an IntegrationRequest that nests the address params under the action name
 * together with the current app id, and calls the Retrofit service. The returned estimates are
 * keyed by shipping method and stored in the cache, replacing any earlier map for that address.
 * Failures are logged and rethrown.
 */
package co.belvirex.app.utils.dataSources.orderTracking

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.models.settings.integrations.IntegrationRequest
import co.belvirex.app.models.settings.integrations.orderTracking.OrderTrackingAction
import co.belvirex.app.models.settings.integrations.orderTracking.OrderTrackingIntegrationAction
import co.belvirex.app.models.settings.integrations.orderTracking.OrderTrackingResult
import co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery.EstimatedDelivery
import co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery.EstimatedDeliveryRequest
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.app.utils.services.OrderTrackingService
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG

class OrderTrackingDataSource(
    private val logger: LogInterface = Logger,
    private val retrofitHelper: RetrofitHelper = RetrofitHelper,
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository
) : OrderTrackingDataSourceInterface {

    companion object {
        /**
         * Looked up on every call rather than stored, so each check reads the current settings.
         */
        private fun getIntegration(): Integration? =
            IntegrationsValues.getIntegration(IntegrationsValues.ORDER_TRACKING)

        /**
         * A missing integration counts as disabled.
         */
        private fun isEnabled(): Boolean {
            val integration = getIntegration()

            return integration != null && integration.enabled
        }
    }

    // Estimates already fetched, keyed by the address they were requested for
    private val cache = mutableMapOf<CheckoutAddress, Map<String, EstimatedDelivery>>()

    /**
     * Delegates to the companion so interface callers and getEstimatedDelivery share one check.
     */
    override fun isEnabled(): Boolean {
        return Companion.isEnabled()
    }

    /**
     * As a getter, each access builds a new Retrofit client and service from the current server
     * URL and application id, and only that one header is sent.
     */
    private val orderTrackingService: OrderTrackingService
        get() {

            val serverURL = ConfigDataSource.parseServer
            val applicationIdPair = Pair("X-Parse-Application-Id", ConfigDataSource.parseApplicationId)
            val additionalHeaders : List<Pair<String, String>> = emptyList()

            val allHeaders = listOf(applicationIdPair) + additionalHeaders

            val retrofitClient = retrofitHelper.createClient(
                serverURL,
                allHeaders
            )

            return retrofitClient.create(OrderTrackingService::class.java)
        }

    override suspend fun getEstimatedDelivery(checkoutAddress: CheckoutAddress, shippingMethods: List<String>): Map<String, EstimatedDelivery> {
        // A cached entry is returned before any enablement check, so a result stays available even
        // if the integration is switched off later. A cached map is reused only when it holds
        // every requested shipping method.
        cache[checkoutAddress]?.takeIf { it.keys.containsAll(shippingMethods) }?.let {
            return it
        }
        // On a miss, the whole list is fetched again. For example, with standard and express
        // cached and a request for standard and overnight, the new map replaces the old one.
        try {
            val integration = getIntegration()
            // A missing integration, or one with no action of this name, throws here; an action
            // that exists but is disabled reaches the check below.
            val actionEnabled =
                integration?.integrationActions?.firstOrNull { it.name == OrderTrackingAction.ESTIMATED_DELIVERY.value }?.enabled
                    ?: throw AsyncException.FetchFailedException("Error: Estimated Delivery Integration is not enabled.")

            if (!isEnabled() || !actionEnabled) {
                throw AsyncException.FetchFailedException("Error: Order Tracking Integration is not enabled.")
            }

            val orderTrackingRequest = buildOrderTrackingRequest(checkoutAddress, shippingMethods)
            val integrationResult = orderTrackingService.fetchOrderTrackingData(orderTrackingRequest)

            // A null result casts to null and produces an empty map, while a result of another
            // type throws ClassCastException, which is logged and rethrown below.
            val orderTrackingResult = integrationResult.result as OrderTrackingResult?
            val estimatedDeliveryByShippingMethod = buildEstimatedDeliveryMap(orderTrackingResult?.estimates, checkoutAddress)

            return estimatedDeliveryByShippingMethod
        } catch (e: Exception) {
            logger.logError(TAG, e.message, e)
            throw e
        }
    }

    private fun buildOrderTrackingRequest(checkoutAddress: CheckoutAddress, shippingMethods: List<String>): IntegrationRequest {
        // Missing city, state and zip become empty strings, and the country code is passed as is.
        val city = checkoutAddress.city ?: ""
        val country = checkoutAddress.countryCode
        val province = checkoutAddress.state ?: ""
        val zip = checkoutAddress.zipCode ?: ""

        val estimatedDeliveryRequest = EstimatedDeliveryRequest(city, country, province, zip, shippingMethods)

        // The address state is sent under the key province.
        val params = mapOf(
            "city" to estimatedDeliveryRequest.city,
            "country" to estimatedDeliveryRequest.countryCode,
            "province" to estimatedDeliveryRequest.province,
            "shippingMethods" to estimatedDeliveryRequest.shippingMethods,
            "zip" to estimatedDeliveryRequest.zip
        )

        val integrationAction = OrderTrackingIntegrationAction(OrderTrackingAction.ESTIMATED_DELIVERY.value, params)

        val databaseActionParams = mapOf(
            "name" to integrationAction.name,
            "params" to integrationAction.params
        )

        // The server receives the current app id plus a map holding the action name and its
        // params.
        val orderTrackingRequest = IntegrationRequest(
            databaseId = appSwitchRepository.getCurrentAppId(),
            databaseAction = databaseActionParams
        )

        return orderTrackingRequest
    }

    private fun buildEstimatedDeliveryMap(estimates: List<EstimatedDelivery>?, checkoutAddress: CheckoutAddress): Map<String, EstimatedDelivery> {
        // If two estimates share a shipping method, associateBy keeps the last one. Null estimates
        // give an empty map, which only satisfies later requests for an empty method list.
        val estimatedDeliveryByShippingMethod = estimates?.associateBy { it.shippingMethod }?: mutableMapOf()
        // Each successful fetch overwrites this address's entry, even when it covers fewer methods
        // than the cached map did.
        cache[checkoutAddress] = estimatedDeliveryByShippingMethod
        return estimatedDeliveryByShippingMethod
    }
}
