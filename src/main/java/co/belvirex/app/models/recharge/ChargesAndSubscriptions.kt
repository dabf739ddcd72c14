package co.belvirex.app.models.recharge

/**
 * A customer's upcoming charges and subscriptions.
 */
data class ChargesAndSubscriptions(
    val charges: List<Charge> = emptyList(),
    val subscriptions: List<Subscription> = emptyList(),
)
