package co.belvirex.app.utils.pokos

import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.IntervalUnit
import java.math.BigDecimal

/**
 * A purchase option offered for a Recharge product: once, or a subscription delivered every
 * [orderInterval] [orderIntervalUnit]s, at [price] per unit.
 */
data class RechargeSubscriptionOption(
    val purchaseType: PurchaseType,
    val orderInterval: Int? = null,
    val orderIntervalUnit: IntervalUnit? = null,
    val price: BigDecimal? = null,
)
