package co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery

/**
 * Where an order goes and the shipping methods to estimate.
 */
data class EstimatedDeliveryRequest(
    val city: String,
    val countryCode: String?,
    val province: String,
    val zip: String,
    val shippingMethods: List<String>,
)
