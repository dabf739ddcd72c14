/*
 * Bundles a titled list of Storefront products for a block tagged with the RELATED_PRODUCTS
 * view-type value.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import com.shopify.buy3.Storefront

/**
 * The relationship may be null, while the title and products list must always be supplied.
 */
data class RelatedProductsViewItem(
    val title: String,
    val products: List<Storefront.Product>,
    val relationship: NostoRelationship?
) : PDPBlockViewItem(PDPViewType.RELATED_PRODUCTS.value)
