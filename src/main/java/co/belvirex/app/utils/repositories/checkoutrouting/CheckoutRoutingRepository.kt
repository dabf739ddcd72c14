/*
 * Decides how a checkout proceeds: which payment types are offered and whether each runs as a
 * native or web checkout. It reads the app configuration in BelvirexConfiguration, the login state
 * from UserRepository, and the subtotal and subscription flag from CheckoutRepository. Installment
 * types AFTER_PAY and QUAD_PAY are withheld below a minimum USD subtotal, both when they come from
 * configured payment methods and when InstallmentPaymentRepository supplies them. Every getter
 * recomputes from current state, so results follow configuration or cart changes without caching.
 */
package co.belvirex.app.utils.repositories.checkoutrouting

import co.belvirex.app.models.CheckoutOption
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.CheckoutNavigation
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.utilities.extensions.numbers.orZero

object CheckoutRoutingRepository {

    /**
     * Compared against CheckoutRepository.finalSubtotal only when the selected currency is USD.
     * Other currencies skip the minimum.
     */
    private const val MIN_SUBTOTAL_INSTALLMENT_PAYMENT = 35.0

    private val hasNativeCheckout: Boolean
        get() = BelvirexConfiguration.app?.nativeCheckout.orFalse()
    private val hasPaymentMethods: Boolean
        get() = BelvirexConfiguration.app?.settings?.paymentMethods.isNullOrEmpty().not()
    private val isSignInRequired: Boolean
        get() = BelvirexConfiguration.app?.settings?.themeOptions?.signInRequired.orFalse()
            && UserRepository.isUserLoggedIn().not()

    /**
     * Returns true if the user should sign in before checking out
     */
    val shouldSignIn: Boolean
        get() = isSignInRequired && UserRepository.isUserLoggedIn().not()

    /**
     * Returns the active payment options
     */
    fun getPaymentOptions() = mutableListOf<PaymentType>().also { paymentOptions ->
        BelvirexConfiguration.app?.settings?.paymentMethods?.forEach { method ->
            PaymentType.fromPaymentMethod(method.name)?.let { paymentType ->
                if (
                    shouldNotAddInstallmentPayment(
                        installmentPaymentType = paymentType
                    ).not()
                ) {
                    // Only names that PaymentType.fromPaymentMethod recognises are added, in
                    // configuration order, and unknown names are dropped silently.
                    paymentOptions.add(paymentType)
                }
            }
        }

        //include installment payment if applicable
        checkInstallmentPayment(paymentOptions)

        //adds CREDIT_CARD at the front when it isn't already in paymentOptions
        if (paymentOptions.isEmpty() || !paymentOptions.contains(PaymentType.CREDIT_CARD)) {
            // CREDIT_CARD is always present and goes first when inserted. For example, configured
            // [AFTER_PAY] with a subtotal of 50 USD becomes [CREDIT_CARD, AFTER_PAY].
            paymentOptions.add(0, PaymentType.CREDIT_CARD)
        }
    }

    /**
     * Checks if Installment payment is active and should be included
     */
    fun checkInstallmentPayment(paymentOptions: MutableList<PaymentType>?) {
        if (InstallmentPaymentRepository.installmentPaymentIsEnabled()) {
            InstallmentPaymentRepository.getPaymentType()?.let { installmentPaymentType ->
                if (
                    shouldNotAddInstallmentPayment(
                        installmentPaymentType = installmentPaymentType
                    )
                ) {
                    // This return leaves checkInstallmentPayment entirely, so the list is left
                    // unchanged.
                    return
                }
                // A null list makes this a no-op rather than an error.
                paymentOptions?.add(installmentPaymentType)
            }
        }
    }

    /**
     * Determines whether installment payment options should not be included if the minimum subtotal requirement is not met
     */
    private fun shouldNotAddInstallmentPayment(installmentPaymentType: PaymentType): Boolean {
        // A null subtotal counts as 0. For example, with no subtotal, USD and AFTER_PAY, 0 < 35
        // gives true and the option is withheld. The same subtotal in EUR gives false and the
        // option stays.
        return (CheckoutRepository.finalSubtotal
            .orZero() < MIN_SUBTOTAL_INSTALLMENT_PAYMENT && MultiCurrencyRepository.isSelectedCurrencyCodeUSD()
                && installmentPaymentType.equalsToAny(
            PaymentType.AFTER_PAY,
            PaymentType.QUAD_PAY,
        ))
    }

    /**
     * Returns the list of checkout options for each active payment option
     */
    private fun getCheckoutOptionsForPayments(): List<CheckoutOption> {
        // Each payment option maps to NATIVE navigation if its type is flagged isNativeCheckout,
        // otherwise to WEB, preserving the order of getPaymentOptions.
        return getPaymentOptions().map { type ->
            CheckoutOption(
                if (type.isNativeCheckout) CheckoutNavigation.NATIVE else CheckoutNavigation.WEB,
                type
            )
        }
    }

    /**
     * Returns the general checkout option
     */
    fun getCheckoutOptions() = when {
        // Branch order sets precedence: subscription products force a single RECHARGE web option
        // even when native checkout and payment methods are configured.
        CheckoutRepository.hasSubscriptionProducts -> {
            listOf(
                CheckoutOption(
                    checkoutNavigation = CheckoutNavigation.WEB,
                    paymentType = PaymentType.RECHARGE
                )
            )
        }
        hasNativeCheckout && hasPaymentMethods -> {
            getCheckoutOptionsForPayments()
        }
        // Native checkout with no configured payment methods falls back to a single native credit
        // card option.
        hasNativeCheckout -> {
            listOf(
                CheckoutOption(
                    checkoutNavigation = CheckoutNavigation.NATIVE,
                    paymentType = PaymentType.CREDIT_CARD
                )
            )
        }
        else -> {
            // Without native checkout, one generic web checkout option is returned.
            listOf(
                CheckoutOption(
                    checkoutNavigation = CheckoutNavigation.WEB,
                    paymentType = PaymentType.WEB_CHECKOUT
                )
            )
        }
    }

    /**
     * Returns true if the payment option should be a full web checkout
     */
    fun isFullWebCheckout(paymentType: PaymentType?): Boolean {
        return when {
            // SHOP_PAY is full web regardless of the fullWebCheckout setting.
            paymentType == PaymentType.SHOP_PAY -> true
            BelvirexConfiguration.app?.settings?.themeOptions?.fullWebCheckout.orFalse() -> {
                // With the setting on, null and native types give false. For example, CREDIT_CARD
                // stays native if it is flagged isNativeCheckout.
                paymentType != null && paymentType.isNativeCheckout.not()
            }
            else -> false
        }
    }
}
