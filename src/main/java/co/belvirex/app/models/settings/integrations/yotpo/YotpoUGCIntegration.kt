package co.belvirex.app.models.settings.integrations.yotpo

import co.belvirex.app.models.settings.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data class representing the Yotpo UGC (User-Generated Content) Integration configuration.
 *
 * @property album The Yotpo album to display.
 */
data class YotpoUGCIntegration(

    @SerializedName("album") @Expose var album: String? = null,

    ) : Integration() {

    /**
     * Holds the JSON key names of this integration so code outside can refer to them without
     * repeating literals.
     */
    object Schema {
        const val ALBUM = "album"
    }

}
