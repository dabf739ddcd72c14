package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** When the product page picks a variant by itself. */
enum class AutoSelectVariantType {
    /**
     * Gson maps these strings to the constants. When the type field is absent, type keeps
     * NO_CHANGE.
     */
    @SerializedName("noChange") NO_CHANGE,
    @SerializedName("pdpOpen") PDP_OPEN,
    @SerializedName("galleryChange") GALLERY_CHANGE,
}

/**
 * The theme's variant auto-selection: its [type] and the options it never selects by itself.
 */
class AutoSelectVariantConfig(
    @SerializedName("type") @Expose val type: AutoSelectVariantType = AutoSelectVariantType.NO_CHANGE,
    @SerializedName("excludedOptions") @Expose private val excludedOptions: List<String>? = null
) {
    val isNoChangeType: Boolean get() = type == AutoSelectVariantType.NO_CHANGE

    val isGalleryChangeType: Boolean get() = type == AutoSelectVariantType.GALLERY_CHANGE

    /**
     * Never null: a missing excludedOptions list reads as empty.
     */
    fun getExcludedOptions(): List<String> = excludedOptions.orEmpty()
}
