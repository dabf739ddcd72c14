package co.belvirex.app.models.settings.integrations.orderTracking

/** The order-tracking integration's actions, by their settings and backend name. */
enum class OrderTrackingAction(val value: String) {
    /**
     * [value] must equal the action's name in the settings and at the backend.
     */
    ESTIMATED_DELIVERY("estimatedDelivery"),
}
