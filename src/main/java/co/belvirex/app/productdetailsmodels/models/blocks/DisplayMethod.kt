package co.belvirex.app.productdetailsmodels.models.blocks

import com.google.gson.annotations.SerializedName

/** How a text or link block opens: in a new screen, or expanded in place. */
enum class DisplayMethod {
    /**
     * The lower-case names are the values used in the settings JSON.
     */
    @SerializedName("modal") MODAL,
    @SerializedName("accordion") ACCORDION
}
