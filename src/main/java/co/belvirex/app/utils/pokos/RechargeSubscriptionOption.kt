package co.belvirex.app.utils.pokos

import co.belvirex.app.utils.enums.PurchaseType

/**
 * One purchase choice of a Recharge product: once, or a subscription every [orderInterval].
 */
data class RechargeSubscriptionOption(
    val title: String,
    val purchaseType: PurchaseType,
    val orderInterval: String? = null
)
