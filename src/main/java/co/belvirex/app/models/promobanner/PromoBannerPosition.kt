package co.belvirex.app.models.promobanner

import com.google.gson.annotations.SerializedName

/** Where a product's promo banner is drawn. */
enum class PromoBannerPosition {
    /**
     * Gson maps these JSON strings to the constants; any other string reads as null.
     */
    @SerializedName("above-title") ABOVE_TITLE,
    @SerializedName("image-overlay") IMAGE_OVERLAY,
}
