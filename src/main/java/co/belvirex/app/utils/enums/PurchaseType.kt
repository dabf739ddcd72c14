package co.belvirex.app.utils.enums

/**
 * How a Recharge product is bought: once, or as a subscription.
 */
enum class PurchaseType {
    /**
     * A single purchase, not a subscription.
     */
    ONE_TIME,
    SUBSCRIPTION,
}
