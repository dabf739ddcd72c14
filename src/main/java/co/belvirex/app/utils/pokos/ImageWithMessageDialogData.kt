package co.belvirex.app.utils.pokos

/**
 * A dialog with an image over a message; [addMargins] frames an app logo (not a background).
 */
data class ImageWithMessageDialogData(
    val message: String,
    val positiveMessage: String,
    val backgroundUrl: String?,
    val addMargins: Boolean
)
