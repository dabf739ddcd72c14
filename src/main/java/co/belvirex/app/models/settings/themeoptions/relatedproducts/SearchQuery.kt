/*
 * Holds the search part of the related-products settings as read by Gson: the query type, a tag
 * name, a filter parameter and a regex.
 */
package co.belvirex.app.models.settings.themeoptions.relatedproducts

import co.belvirex.app.utils.enums.colorrelatedproducts.FilterParamType
import co.belvirex.app.utils.enums.colorrelatedproducts.SearchQueryType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle a key missing from the JSON.
 */
data class SearchQuery(

    @SerializedName("type")
    @Expose
    val type: SearchQueryType?,

    @SerializedName("tagName")
    @Expose
    val tagName: String?,

    @SerializedName("filterParam")
    @Expose
    val filterParam: FilterParamType?,

    @SerializedName("regex")
    @Expose
    val regex: String?
)
