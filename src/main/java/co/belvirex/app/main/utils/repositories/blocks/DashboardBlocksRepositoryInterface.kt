/*
 * Declares dashboard block data access: a UGC flag and a list of known blocks, read synchronously,
 * plus four suspend fetches for UGC images, recently viewed products, collections and sorted
 * products.
 */
package co.belvirex.app.main.utils.repositories.blocks

import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.utils.pokos.ProductWithVariantId

import com.shopify.buy3.Storefront

/**
 * Interface definition for Dashboard Blocks Repository
 */
interface DashboardBlocksRepositoryInterface {
    fun isUGCEnabled(): Boolean
    /**
     * A null name is allowed; the implementation shown returns an empty list when configuration
     * has no blocks for it.
     */
    fun getAllKnownBlocks(multiBlockName: String?): List<SettingsBlock>
    suspend fun getUGCImages(): List<UGCImage>
    suspend fun getRecentlyViewed(): List<ProductWithVariantId>
    suspend fun getCollections(productLimit: Int?, collectionIds: List<Long>): List<Storefront.Collection>
    suspend fun getAlgoliaProducts(collection: Storefront.Collection): List<Storefront.Product>
}
