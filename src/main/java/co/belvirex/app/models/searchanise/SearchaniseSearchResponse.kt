package co.belvirex.app.models.searchanise

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One page of Searchanise results; [Item.productId] is the Shopify product's numeric id. */
class SearchaniseSearchResponse(@SerializedName("items") @Expose val items: List<Item> = listOf()) {
    /**
     * productId is null when an item has no product_id.
     */
    class Item(@SerializedName("product_id") @Expose val productId: String? = null)
}
