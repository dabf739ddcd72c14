package co.belvirex.app.utils.pokos

import androidx.annotation.DrawableRes

/**
 * What the installment payment dialog shows for the configured provider [name].
 */
data class InstallmentPaymentDialogData(
    val name: String,
    @DrawableRes val logo: Int,
    val title: String,
    val bodyTopText: String,
    val bodyTopTextBold: String,
    val bodyBottomText: String,
    val modalUrlText: String,
    val modalUrl: String,
    val disclaimer: String,
    val totalTitle: String,
)
