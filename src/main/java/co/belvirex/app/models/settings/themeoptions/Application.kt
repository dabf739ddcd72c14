package co.belvirex.app.models.settings.themeoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An app the app switcher offers; [id] is its app id, [icon] a drawable name or ISO country code.
 */
data class Application(
    @SerializedName("id") @Expose val id: String = "",
    @SerializedName("title") @Expose val title: String? = null,
    @SerializedName("icon") @Expose val icon: String? = null
)
