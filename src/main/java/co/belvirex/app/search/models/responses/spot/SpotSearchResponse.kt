package co.belvirex.app.search.models.responses.spot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The products Spot found; [Product.id] is the Shopify product's numeric id. */
class SpotSearchResponse(@SerializedName("products") @Expose val products: List<Product> = listOf()) {
    /**
     * id is null for a product sent without an "id".
     */
    class Product(@SerializedName("id") @Expose val id: String? = null)
}
