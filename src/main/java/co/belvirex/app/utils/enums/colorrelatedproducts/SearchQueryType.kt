package co.belvirex.app.utils.enums.colorrelatedproducts

import com.google.gson.annotations.SerializedName

/**
 * What related products are searched by: a product tag.
 */
enum class SearchQueryType {
    /**
     * Parsed from "tag" in JSON.
     */
    @SerializedName("tag") TAG,
}
