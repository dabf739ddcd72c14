package co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery

/** The address and shipping methods to estimate delivery dates for. */
class EstimatedDeliveryRequest(
    val city: String,
    val countryCode: String?,
    val province: String,
    val zip: String,
    val shippingMethods: List<String>
)
