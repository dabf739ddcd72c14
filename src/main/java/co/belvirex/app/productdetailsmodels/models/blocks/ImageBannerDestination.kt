package co.belvirex.app.productdetailsmodels.models.blocks

import com.google.gson.annotations.SerializedName

/** Where a tap on an image banner leads. */
enum class ImageBannerDestination {
    /**
     * Gson reads the lower-case names. An unknown name reads as null.
     */
    @SerializedName("static") STATIC,
    @SerializedName("webpage") WEBPAGE,
    @SerializedName("collection") COLLECTION
}
