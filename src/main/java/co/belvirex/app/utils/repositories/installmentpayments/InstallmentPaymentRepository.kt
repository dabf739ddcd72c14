/*
 * Reports the shop's configured installment-payment provider: whether one is set, its logo and
 * banner text, a per-installment price line and the texts for an explanatory dialog. The provider
 * is looked up by name through PaymentType.fromPaymentMethod, and an unknown provider gives null
 * rather than an error. The display rule at the end asks MultiCurrencyRepository, so its answer
 * follows the selected currency.
 */
package co.belvirex.app.utils.repositories.installmentpayments

import co.belvirex.app.R
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.orTrue
import co.belvirex.app.utils.pokos.InstallmentPaymentDialogData
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import java.math.BigDecimal
import java.math.RoundingMode

object InstallmentPaymentRepository : InstallmentPaymentRepositoryInterface {

    private const val INSTALLMENT_NUMBER = 4
    private const val MINIMUM_PRICE = 35

    /**
     * Read once, when the object is first used, so later configuration changes are not seen by
     * members that use this field.
     */
    private val installmentPayment = BelvirexConfiguration.app?.settings?.installmentPayment

    override fun installmentPaymentIsEnabled(): Boolean {
        return installmentPayment.isNotNull()
    }

    override fun getInstallmentPaymentBannerInfo(): Pair<String, Int>? {
        // The banner needs both the first metadata entry and a known provider logo; if either is
        // missing the result is null.
        val bannerText = BelvirexConfiguration.settings?.installmentPayment?.metadata?.firstOrNull()
        val bannerDrawable = getInstallmentProviderLogo(installmentPayment?.name.orEmpty())
        return if (bannerText != null && bannerDrawable != null)
            Pair(bannerText, bannerDrawable)
        else
            null
    }

    override fun getInstallmentProviderText(
        price: BigDecimal,
        installmentPaymentType: PaymentType
    ): String? {
        // A per-installment amount is computed only when the type matches AFTER_PAY or QUAD_PAY
        // and the price reaches MINIMUM_PRICE; every other case returns the first metadata entry.
        if (installmentPaymentType.equalsToAny(*arrayOf(PaymentType.AFTER_PAY, PaymentType.QUAD_PAY))
            && price >= MINIMUM_PRICE.toBigDecimal()
        ) {
            // divide keeps the scale of price, so 35.00 gives 8.75, 50.10 gives 12.525 rounded
            // half-even to 12.52, and a whole 35 gives 9.
            val installmentPrice =
                price.divide(INSTALLMENT_NUMBER.toBigDecimal(), RoundingMode.HALF_EVEN)
            val installmentPriceText = installmentPrice.asCurrency()
            if (installmentPriceText != null) return ResourceRepository.getString(
                R.string.checkout_installment_provider_text,
                4, installmentPriceText
            )
        }
        return BelvirexConfiguration.settings?.installmentPayment?.metadata?.firstOrNull()
    }

    override fun getInstallmentProviderLogo(installmentPaymentTypeName: String): Int? {
        return PaymentType.fromPaymentMethod(installmentPaymentTypeName)?.logoResource
    }

    override fun getPaymentType(): PaymentType? {
        return PaymentType.fromPaymentMethod(installmentPayment?.name.orEmpty())
    }

    override fun getDialogData(): InstallmentPaymentDialogData? {
        val name = installmentPayment?.name.orEmpty()
        val logo = getInstallmentProviderLogo(name) ?: return null
        // Each "QuadPay" in the metadata texts becomes "Zip"; entry 0 is not used here, entries 1
        // to 8 fill the dialog in order, and a missing entry becomes an empty string.
        val metadata = installmentPayment?.metadata?.map { it.replace("QuadPay", "Zip") }
        return InstallmentPaymentDialogData(
            paymentMethodName = name,
            paymentMethodLogo = logo,
            paymentTitle = metadata?.getOrNull(1) ?: "",
            paymentDescription = metadata?.getOrNull(2) ?: "",
            choosePaymentTitle = metadata?.getOrNull(3) ?: "",
            choosePaymentDescription = metadata?.getOrNull(4) ?: "",
            howToPayTitle = metadata?.getOrNull(5) ?: "",
            howToPayDescription = metadata?.getOrNull(6) ?: "",
            whenToPayTitle = metadata?.getOrNull(7) ?: "",
            whenToPayDescription = metadata?.getOrNull(8) ?: ""
        )
    }

    override fun shouldShowInstallmentPay(): Boolean {
        return shouldShowInstallmentPay(BelvirexConfiguration.themeOptions?.pdpShowInstallmentPayWhenDefaultCurrencySelected.orTrue())
    }

    override fun shouldShowInstallmentPay(showInstallmentPayWhenDefaultCurrencySelected: Boolean): Boolean {
        // A false flag always allows showing; a true or unset flag allows it only when the
        // selected currency is the shop default, so default USD with EUR selected gives false.
        return !showInstallmentPayWhenDefaultCurrencySelected ||
                MultiCurrencyRepository.isSelectedCurrencyDefault()
    }
}
