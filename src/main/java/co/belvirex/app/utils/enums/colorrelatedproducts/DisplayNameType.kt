package co.belvirex.app.utils.enums.colorrelatedproducts

import com.google.gson.annotations.SerializedName

/**
 * Where a related product's colour name is read: a product option or a product tag.
 */
enum class DisplayNameType {
    /**
     * The JSON values are lowercase. Renaming a constant doesn't change what is parsed.
     */
    @SerializedName("option") OPTION,
    @SerializedName("tag") TAG,
}
