package co.belvirex.app.models.settings.integrations.orderTracking

/**
 * An order-tracking action to dispatch: its name and parameters.
 */
data class OrderTrackingIntegrationAction(
    val name: String,
    val params: Map<String, Any?>,
)
