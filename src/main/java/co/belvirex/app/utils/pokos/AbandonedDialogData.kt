package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes

/** What the abandoned cart or checkout dialog shows: its title, its button and the items' images. */
data class AbandonedDialogData(
    @StringRes val titleText: Int,
    @StringRes val okText: Int,
    val imageUrl: List<String>
)
