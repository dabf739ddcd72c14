package co.belvirex.app.models.cart

import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.utils.enums.FreeGiftType
import java.math.BigDecimal

/**
 * A cart item as it is saved: Storefront ids instead of the Storefront objects.
 */
data class PersistableCartItem(
    val productId: String,
    val variantId: String,
    val count: Int,
    val customAttributes: Map<String, String>,
    val rechargeProduct: RechargeProduct?,
    val freeGiftType: FreeGiftType?,
    val giftThreshold: BigDecimal?,
)
