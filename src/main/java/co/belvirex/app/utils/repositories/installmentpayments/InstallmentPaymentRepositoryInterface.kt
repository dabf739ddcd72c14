package co.belvirex.app.utils.repositories.installmentpayments

import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.pokos.InstallmentPaymentDialogData
import java.math.BigDecimal

/**
 * The installment payment provider set in the app's settings (settings.installmentPayment).
 */
interface InstallmentPaymentRepositoryInterface {
    /**
     * The settings are read on each call, so the answer follows changes to them.
     */
    fun installmentPaymentIsEnabled(): Boolean

    /** The banner's text and the provider's logo, when both are known. */
    fun getInstallmentPaymentBannerInfo(): Pair<String, Int>?

    fun getInstallmentProviderText(price: BigDecimal, installmentPaymentType: PaymentType): String?

    fun getInstallmentProviderLogo(installmentPaymentTypeName: String): Int?

    fun getPaymentType(): PaymentType?

    fun getDialogData(): InstallmentPaymentDialogData?

    fun shouldShowInstallmentPay(): Boolean

    /**
     * The caller decides whether the offer may show while the default currency is selected.
     */
    fun shouldShowInstallmentPay(showInstallmentPayWhenDefaultCurrencySelected: Boolean): Boolean
}
