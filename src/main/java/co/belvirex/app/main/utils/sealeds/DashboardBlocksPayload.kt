/*
 * Models the update states of dashboard blocks: an initial Init object plus loaded variants, each
 * carrying fetched Storefront or UGC data together with an Int position.
 */
package co.belvirex.app.main.utils.sealeds

import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront

sealed class DashboardBlocksPayload {
    object Init: DashboardBlocksPayload()
    data class CollectionsLoaded(val collections : List<Storefront.Collection>, val position: Int) : DashboardBlocksPayload()
    data class RecentlyViewedLoaded(val productsWithVariantId : List<ProductWithVariantId>, val position: Int) : DashboardBlocksPayload()
    data class UGCImagesLoaded(val ugcImages: List<UGCImage>, val position: Int) : DashboardBlocksPayload()
    /**
     * Bundles two lists in one payload, collections and Storefront products named algoliaProducts,
     * with the same position field as the other loaded variants.
     */
    data class CollectionsAndAlgoliaProductsLoaded(val collections: List<Storefront.Collection>,
                                                   val algoliaProducts: List<Storefront.Product>, val position: Int) : DashboardBlocksPayload()
}
