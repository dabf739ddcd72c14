package co.belvirex.app.models.settings.themeoptions.relatedproducts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @property searchQuery Used to determine what you are searching against i.e tag.
 * @property displayName Used to determine the Color's accompanying name like "Blue" for example.
 * @property filterBySearchQuery Boolean responsible for displaying related products whose values are at least partially included in
 * the current product.
 * @property filterAvailableForSale Boolean responsible for displaying related products that are in stock.
 */
data class RelatedProductsConfig(

    @SerializedName("searchQuery")
    @Expose
    val searchQuery: SearchQuery?,

    @SerializedName("displayName")
    @Expose
    val displayName: DisplayName?,

    @SerializedName("filterBySearchQuery")
    @Expose
    val filterBySearchQuery: Boolean = false,

    @SerializedName("filterAvailableForSale")
    @Expose
    val filterAvailableForSale: Boolean = false
)
