/*
 * Suspend contract for fetching the products related to one product under a single Nosto
 * relationship.
 */
package co.belvirex.app.productdetails.utils.repositories.relatedproducts

import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import com.shopify.buy3.Storefront

interface RelatedProductsRepositoryInterface {
    suspend fun getRelatedProducts(
        product: Storefront.Product,
        relationship: NostoRelationship
    ): List<Storefront.Product>
}
