package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes

/**
 * The abandoned checkout or cart dialog: title, confirm button text and the items' image urls.
 */
data class AbandonedDialogData(
    @StringRes val titleText: Int,
    @StringRes val okText: Int,
    val imageUrl: List<String>
)
