package co.belvirex.app.models.checkout

import co.belvirex.app.utils.enums.PaymentType

/**
 * The kind of checkout reported to analytics; [rawValue] is the value sent.
 */
enum class CheckoutType(val rawValue: String) {
    NATIVE("native"),
    WEB("web"),
    SHOP_PAY("shop_pay"),
    RECHARGE("recharge");

    companion object {
        /**
         * Only credit card, Shop Pay and Recharge have their own kind; any other type, null
         * included, counts as WEB.
         */
        fun getFromPaymentType(paymentType: PaymentType?): CheckoutType = when (paymentType) {
            PaymentType.CREDIT_CARD -> NATIVE
            PaymentType.SHOP_PAY -> SHOP_PAY
            PaymentType.RECHARGE -> RECHARGE
            else -> WEB
        }
    }
}
