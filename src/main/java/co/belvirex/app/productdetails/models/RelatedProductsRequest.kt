/*
 * Builds the related-products GraphQL query as a single string; buildQuery must run before
 * serialising, since query starts empty.
 */
package co.belvirex.app.productdetails.models

import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A Nosto GraphQL request body for a product's related products. */
class RelatedProductsRequest {
    @Expose @SerializedName("query") var query: String = ""

    /**
     * productId is pasted inside quotes and relationship.value bare, asking for between one and
     * ten primary product ids.
     */
    fun buildQuery(productId: String, relationship: NostoRelationship) {
        query = "query { recos(preview: false, image: VERSION_1_200_200) { related(productId: \"$productId\", " +
            "relationship: ${relationship.value}, params: { minProducts: 1, maxProducts: 10 }) { primary { productId } } } }"
    }
}
