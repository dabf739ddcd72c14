package co.belvirex.app.models.settings.integrations.orderTracking

/**
 * The order-tracking integration's actions; [value] is the action's name in settings and requests.
 */
enum class OrderTrackingAction(val value: String) {
    ESTIMATED_DELIVERY("estimatedDelivery"),
}
