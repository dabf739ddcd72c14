package co.belvirex.app.productdetailsmodels.models.blocks

import com.google.gson.annotations.SerializedName

/** What a link block's source is: a web page or an image. */
enum class LinkSourceType {
    /**
     * Only "url" and "image" are read. Anything else reads as null.
     */
    @SerializedName("url") URL,
    @SerializedName("image") IMAGE
}
