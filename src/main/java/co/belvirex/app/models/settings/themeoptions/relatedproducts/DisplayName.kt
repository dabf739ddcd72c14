package co.belvirex.app.models.settings.themeoptions.relatedproducts

import co.belvirex.app.utils.enums.colorrelatedproducts.DisplayNameType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Configuration used by Related Products to get the accompanying color name
 * associated with an alternate color product.
 *
 * @property type Determines where to fetch the color name from.
 * @property optionName Name of the product option where "Color" options live.
 * @property regex Regular expression used for matching against.
 * @property tagName Used to define which of the product's multiple tags contains the color name.
 * @property tagSeparator Used when getting the color name, if the product's tag contains multiple values, the values will be separated by "tagSeparator".
 * @property separatorReplacement Used when getting the color name, "tagSeparator" can be replaced with a custom value using "separatorReplacement".
 */

data class DisplayName(

    @SerializedName("type")
    @Expose
    val type: DisplayNameType?,

    @SerializedName("optionName")
    @Expose
    val optionName: String?,

    @SerializedName("regex")
    @Expose
    val regex: String?,

    @SerializedName("tagName")
    @Expose
    val tagName: String?,

    @SerializedName("tagSeparator")
    @Expose
    val tagSeparator: String? = null,

    @SerializedName("separatorReplacement")
    @Expose
    val separatorReplacement: String? = null,
)
