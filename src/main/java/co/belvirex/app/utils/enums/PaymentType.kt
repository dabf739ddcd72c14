/*
 * Lists the payment options, each with a label, an optional menu icon and logo, and an optional
 * payment-method key. The key lets `fromPaymentMethod` find a type from its method string. A
 * lookup map is built once, from only the entries that have a non-empty key. `CREDIT_CARD` and
 * `WEB_CHECKOUT` have no key, so they can never be returned by that lookup. `isNativeCheckout`
 * marks `CREDIT_CARD` as the only native checkout.
 */
package co.belvirex.app.utils.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.belvirex.app.R

@Deprecated("Should move to a domain or core library", ReplaceWith("co.belvirex.<libraryTBD>.<nameOfThisFile>"))
enum class PaymentType(
    @StringRes val labelResource: Int,
    @DrawableRes val menuIconResource: Int = 0,
    @DrawableRes val logoResource: Int = 0,
    val paymentMethod: String? = null,
)
{
    CREDIT_CARD(
        labelResource = R.string.cart_credit_card,
        menuIconResource = R.drawable.ic_credit_card,
    ),
    WEB_CHECKOUT(
        labelResource = R.string.common_checkout_title,
    ),
    AMAZON_PAY(
        labelResource = R.string.cart_amazon_pay,
        menuIconResource = R.drawable.ic_amazon_pay,
        logoResource = R.drawable.ic_amazonpay_logo,
        paymentMethod = "amazon-pay",
    ),
    PAY_PAL(
        labelResource = R.string.cart_paypal,
        menuIconResource = R.drawable.ic_pay_pal,
        logoResource = R.drawable.ic_paypal_logo,
        paymentMethod = "paypal-express",
    ),
    QUAD_PAY(
        labelResource = R.string.checkout_zip,
        menuIconResource = R.drawable.ic_zip,
        logoResource = R.drawable.ic_zip_logo,
        paymentMethod = "quadPay",
    ),
    AFTER_PAY(
        labelResource = R.string.checkout_after_pay,
        menuIconResource = R.drawable.ic_afterpay,
        logoResource = R.drawable.ic_afterpay_logo,
        paymentMethod = "afterPay",
    ),
    AFFIRM(
        labelResource = R.string.checkout_affirm,
        menuIconResource = R.drawable.ic_affirm,
        logoResource = R.drawable.ic_affirm_logo,
        paymentMethod = "affirm",
    ),
    SEZZLE(
        labelResource = R.string.checkout_sezzle,
        menuIconResource = R.drawable.ic_sezzle,
        logoResource = R.drawable.ic_sezzle_logo,
        paymentMethod = "sezzle",
    ),

    KLARNA(
        labelResource = R.string.checkout_klarna,
        menuIconResource = R.drawable.ic_klarna,
        logoResource = R.drawable.ic_klarna_logo,
        paymentMethod = "klarna",
    ),

    RECHARGE(
        labelResource = R.string.subscriptions_recharge_title,
        paymentMethod = "recharge",
    ),
    SHOP_PAY(
        labelResource = R.string.checkout_shop_pay,
        menuIconResource = R.drawable.ic_shoppay,
        logoResource = R.drawable.ic_shoppay_logo,
        paymentMethod = "shop-pay",
    );

    val isNativeCheckout: Boolean
        get()
        {
            // There is no `else` branch, so this `when` must stay exhaustive. Adding a constant
            // will not compile until it is listed here.
            return when (this)
            {
                CREDIT_CARD -> true
                WEB_CHECKOUT,
                AMAZON_PAY,
                PAY_PAL,
                QUAD_PAY,
                RECHARGE,
                AFFIRM,
                AFTER_PAY,
                SEZZLE,
                KLARNA,
                SHOP_PAY,
                    -> false
            }
        }

    companion object
    {
        // `associateBy` keeps the last entry for a repeated key. `CREDIT_CARD` and `WEB_CHECKOUT`
        // both key on null, and that key is then filtered out. Keys must therefore stay unique for
        // each type to be found.
        private val paymentMethodMap = values().associateBy { it.paymentMethod }
                .filterKeys { it.isNullOrEmpty().not() }

        // Matching is exact. For example, "paypal-express" gives `PAY_PAL`, but "PayPal-Express",
        // "" or null give null.
        fun fromPaymentMethod(paymentMethod: String?): PaymentType? = paymentMethodMap[paymentMethod]
    }
}
