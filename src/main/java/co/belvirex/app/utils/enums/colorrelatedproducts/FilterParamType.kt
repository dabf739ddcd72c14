package co.belvirex.app.utils.enums.colorrelatedproducts

import com.google.gson.annotations.SerializedName

/**
 * The Storefront search field a related-products query filters on; [value] is its name in the
 * query ("tag:...").
 */
enum class FilterParamType(val value: String) {
    /**
     * [value] and the JSON name match. Change both together.
     */
    @SerializedName("tag") TAG("tag"),
    @SerializedName("title") TITLE("title"),
}
