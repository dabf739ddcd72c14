package co.belvirex.app.utils.pokos

import androidx.annotation.DrawableRes

/**
 * The texts of the installment payment explanation, from the settings' metadata.
 */
data class InstallmentPaymentDialogData(
    val paymentMethodName: String,
    @DrawableRes val paymentMethodLogo: Int,
    val paymentTitle: String,
    val paymentDescription: String,
    val choosePaymentTitle: String,
    val choosePaymentDescription: String,
    val howToPayTitle: String,
    val howToPayDescription: String,
    val whenToPayTitle: String,
    val whenToPayDescription: String
)
