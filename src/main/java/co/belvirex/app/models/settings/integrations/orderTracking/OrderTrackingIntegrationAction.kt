package co.belvirex.app.models.settings.integrations.orderTracking

/** An action sent to the backend's integrations_dispatchAction: its name and parameters. */
class OrderTrackingIntegrationAction(val name: String, val params: Map<String, Any?>)
