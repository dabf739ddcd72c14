/*
 * Declares the suspend API for loading Storefront collections and their products: by handle, by
 * single ID or by ID list, with products attached, or for notifications.
 */
package co.belvirex.app.utils.dataSources.shopify.collections

import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront

interface CollectionsDataSourceInterface {
    suspend fun findCollectionByHandle(collectionHandle: String): Storefront.Collection
    suspend fun findCollectionById(collectionId: String): Storefront.Collection
    suspend fun findCollectionsByIds(collectionIds: List<String>): List<Storefront.Collection>
    suspend fun findProductsByCollectionId(collectionId: String, limit: Int, requiredMetafields: List<Metafield>? = null): List<Storefront.Product>
    /**
     * Here collection IDs are Long, unlike the String IDs used by the lookups above; limit
     * defaults to 3 and may be null, and implementations inherit these defaults.
     */
    suspend fun getCollectionsWithProducts(collectionIds: List<Long>, limit: Int? = 3): List<Storefront.Collection>
    suspend fun getCollectionsWithProducts(): List<Storefront.Collection>
    suspend fun getCollectionsForNotifications(collectionIds: List<Long>): List<Storefront.Collection>
}
