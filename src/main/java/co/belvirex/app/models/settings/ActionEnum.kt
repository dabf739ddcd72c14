package co.belvirex.app.models.settings

import com.google.gson.annotations.SerializedName

/**
 * What tapping a dashboard block opens.
 */
enum class ActionEnum {
    /**
     * Gson maps these strings to the constants; an unknown action reads as null.
     */
    @SerializedName("collection") COLLECTION,
    @SerializedName("product") PRODUCT,
    @SerializedName("webpage") WEB_PAGE,
    @SerializedName("static") STATIC
}
