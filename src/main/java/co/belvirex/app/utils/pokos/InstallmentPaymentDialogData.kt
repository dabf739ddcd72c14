package co.belvirex.app.utils.pokos

import androidx.annotation.DrawableRes

/**
 * The texts of the installment payment explanation, from the settings' metadata.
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
    val totalTitle: String
)
