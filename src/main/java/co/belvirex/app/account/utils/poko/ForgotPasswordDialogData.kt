/*
 * Holds the text, optional background image, input hint and submit callback for a forgot-password
 * dialog.
 */
package co.belvirex.app.account.utils.poko

data class ForgotPasswordDialogData(
    val message: String,
    val backgroundUrl: String?,
    val positiveMessage: String,
    val placeholderText: String,
    val placeholderDrawable: Int,
    val positiveAction: (String) -> Unit,
    val hasCenteredText: Boolean
)
