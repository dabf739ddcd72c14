package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A main-menu entry: [type] is "collection", "webpage", "view" or "install"; [destination] is the
 * collection id, the URL or the view's name (MenuDestination.asString); [image] a drawable name.
 */
class SettingsMenu(
    @SerializedName("type") @Expose var type: String? = null,
    @SerializedName("title") @Expose var title: String? = null,
    @SerializedName("destination") @Expose var destination: String? = null,
    @SerializedName("image") @Expose var image: String? = null
)
