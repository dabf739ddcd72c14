/*
 * Loads Storefront collections and their products by building a query with CollectionQueries,
 * running it through the suspending ShopifyHelper.observableCall, and unwrapping collections or
 * products from the response. The object keeps no state. Single-collection lookups throw
 * FailedToFindCollectionException when nothing comes back, while lookups by a list of ids quietly
 * drop entries that are not collections.
 */
package co.belvirex.app.utils.dataSources.shopify.collections

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.pokos.Metafield
import co.belvirex.app.utils.sealeds.exceptions.FailedToFindDataException
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront

object ShopifyCollectionsDataSource : CollectionsDataSourceInterface {

    override suspend fun getCollectionsWithProducts(): List<Storefront.Collection> {
        val response = ShopifyHelper.observableCall(CollectionQueries.queryForCollectionsWithProducts())
        // A null edges list throws, but edges whose node is null are just skipped.
        return response.collections?.edges?.let { edges ->
            edges.mapNotNull { it.node }
        } ?: throw FailedToFindDataException.FailedToFindCollectionException()
    }

    override suspend fun getCollectionsForNotifications(collectionIds: List<Long>): List<Storefront.Collection> {
        // Raw numeric ids are turned into Storefront collection ids before the query is built.
        val formattedCollectionIds = collectionIds.map { RawIdHelper.toCollectionId(it) }
        val response = ShopifyHelper.observableCall(CollectionQueries.queryForNotificationsCollections(formattedCollectionIds))
        // Nodes that are null or not collections are dropped, so the result can be shorter than
        // the input and never throws.
        return response.nodes.filterIsInstance<Storefront.Collection>()
    }

    override suspend fun getCollectionsWithProducts(collectionIds: List<Long>, limit: Int?): List<Storefront.Collection> {
        val formattedCollectionIds = collectionIds.map { RawIdHelper.toCollectionId(it) }
        // A null limit falls back to 3 products per collection.
        val response = ShopifyHelper.observableCall(CollectionQueries.queryForCollectionsWithProducts(formattedCollectionIds, limit ?: 3))
        return response.nodes.filterIsInstance<Storefront.Collection>()
    }

    override suspend fun findCollectionById(collectionId: String): Storefront.Collection {
        // The id goes in as given, without RawIdHelper formatting, and up to 10 products are
        // requested.
        val response = ShopifyHelper.observableCall(CollectionQueries.queryForCollectionWithProducts(collectionId, 10))

        (response.node as? Storefront.Collection)?.let {
            // This return leaves the whole method, so the throw is reached only when the node is
            // missing or not a collection.
            return it
        } ?: throw FailedToFindDataException.FailedToFindCollectionException(collectionId)
    }

    override suspend fun findCollectionsByIds(collectionIds: List<String>): List<Storefront.Collection> {
        val formattedCollectionIds = collectionIds.map { RawIdHelper.toCollectionId(it) }
        val response = ShopifyHelper.observableCall(CollectionQueries.queryForCollectionsFromIDs(formattedCollectionIds))
        return response.nodes.filterIsInstance<Storefront.Collection>()
    }

    override suspend fun findCollectionByHandle(collectionHandle: String): Storefront.Collection {
        val response = ShopifyHelper.observableCall(CollectionQueries.queryForCollectionWithProductsByHandle(collectionHandle, 10))

        return response.collection ?: throw FailedToFindDataException.FailedToFindCollectionException(collectionHandle)
    }

    override suspend fun findProductsByCollectionId(collectionId: String, limit: Int, requiredMetafields: List<Metafield>?): List<Storefront.Product> {
        val response = ShopifyHelper.observableCall(CollectionQueries.queryForCollectionWithProducts(RawIdHelper.toCollectionId(collectionId), limit, requiredMetafields))

        val collection = response.node as? Storefront.Collection
        // A missing collection or a null products edge list both throw with the given id.
        return collection?.products?.edges?.map { it.node } ?: throw FailedToFindDataException.FailedToFindCollectionException(collectionId)
    }
}
