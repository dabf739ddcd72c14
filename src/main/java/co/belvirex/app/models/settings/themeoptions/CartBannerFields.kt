package co.belvirex.app.models.settings.themeoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fields for Cart Banner theme option.
 * 
 * @property bannerType Type of the cart banner
 * @property imageUrl URL of the banner image
 * @property destination Destination of the banner
 */
class CartBannerFields(
    @SerializedName("bannerType")
    @Expose
    val bannerType: String? = null,
    
    @SerializedName("imageUrl")
    @Expose
    val imageUrl: String? = null,
    
    @SerializedName("destination")
    @Expose
    val destination: String? = null
)
