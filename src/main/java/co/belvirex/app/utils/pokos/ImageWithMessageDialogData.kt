package co.belvirex.app.utils.pokos

/**
 * A dialog with an image over a message; [isImageFromApp] tells an app logo from a background.
 */
data class ImageWithMessageDialogData(
    val message: String,
    val positiveButtonText: String,
    val imageUrl: String?,
    val isImageFromApp: Boolean
)
