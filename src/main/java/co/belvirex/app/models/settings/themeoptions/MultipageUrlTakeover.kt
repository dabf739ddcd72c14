package co.belvirex.app.models.settings.themeoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data class representing a multipage URL takeover configuration.
 * 
 * @property name Display name of the multipage takeover (optional)
 * @property icon Icon of the takeover (optional)
 * @property url URL of the takeover (optional)
 */
data class MultipageUrlTakeover(
    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("icon")
    @Expose
    var icon: String? = null,

    @SerializedName("url")
    @Expose
    var url: String? = null
)
