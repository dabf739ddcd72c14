package co.belvirex.app.models.promobanner

import android.graphics.Color
import co.belvirex.app.utils.extensions.asColor
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A product's promo banner: text, hex colours and position; unreadable colours fall back to white
 * text on black.
 */
data class PromoBannerConfig(
    @SerializedName("text") @Expose val text: String? = null,
    @SerializedName("textColor") @Expose val textColor: String? = null,
    @SerializedName("backgroundColor") @Expose val backgroundColor: String? = null,
    @SerializedName("position") @Expose val position: PromoBannerPosition? = null
) {
    val textColorInt: Int
        @JvmName("textColorValue") get() = textColor?.asColor ?: Color.WHITE

    /**
     * Renamed for the same reason as textColorInt.
     */
    val backgroundColorInt: Int
        @JvmName("backgroundColorValue") get() = backgroundColor?.asColor ?: Color.BLACK

    /**
     * Explicit functions under the names the property getters would otherwise have had.
     */
    fun getTextColorInt() = textColorInt

    fun getBackgroundColorInt() = backgroundColorInt
}
