/*
 * Builds Shopify Storefront GraphQL query roots for reading collections by ID list, single ID or
 * handle, or with no filter at all, plus a small variant for notifications. Each public function
 * first prepares its inputs: ID strings go through ShopifyHelper.trimInputArrayToShopLimit and are
 * then wrapped as ID, and product or image counts go through ShopifyHelper.requestLimit. The
 * resulting query definition is then handed to ShopifyHelper.queryWithCountryContext. The object
 * holds no state, so the functions can be called in any order, and each one only builds a query
 * without sending it.
 */
package co.belvirex.app.utils.dataSources.shopify.collections

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.fragmentForCollection
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

object CollectionQueries {
    fun queryForCollectionsWithProducts(
        collectionsIds: List<String>,
        productLimit: Int
    ): Storefront.QueryRootQuery {
        // The list is trimmed before wrapping, so only the strings that the shop limit keeps
        // become ID values in the query.
        val ids = ShopifyHelper.trimInputArrayToShopLimit(collectionsIds).map { ID(it) }

        val productsCount = ShopifyHelper.requestLimit(productLimit)
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = collectionsWithProductsDefinition(ids, productsCount)
        )
    }

    fun queryForCollectionWithProducts(
        collectionId: String,
        productLimit: Int,
        requiredMetafields: List<Metafield>? = null
    ): Storefront.QueryRootQuery {
        val productsCount = ShopifyHelper.requestLimit(productLimit)
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = collectionWithProductsDefinition(
                collectionId,
                productsCount,
                requiredMetafields = requiredMetafields
            )
        )
    }

    fun queryForCollectionWithProductsByHandle(
        collectionHandle: String,
        productLimit: Int
    ): Storefront.QueryRootQuery {
        val productsCount = ShopifyHelper.requestLimit(productLimit)
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = Storefront.QueryRootQueryDefinition {
                // Looks up the collection by handle rather than by ID, and builds its fields
                // inline with fragmentForCollection(productsCount) instead of going through a
                // shared definition helper.
                it.collection({ args -> args.handle(collectionHandle) },
                    { collectionQuery -> collectionQuery.fragmentForCollection(productsCount) })
            }
        )
    }

    /**
     * This overload takes no IDs and requests collections by limit alone; the default of 50 is the
     * product count passed through requestLimit to collectionsWithProductsByLimitDefinition.
     */
    fun queryForCollectionsWithProducts(maxProducts: Int = 50): Storefront.QueryRootQuery {
        val productsCount = ShopifyHelper.requestLimit(maxProducts)
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = collectionsWithProductsByLimitDefinition(productsCount)
        )
    }

    private const val NOTIFICATIONS_MAX_IMAGES = 1
    private const val NOTIFICATIONS_MAX_PRODUCTS = 1
    /**
     * By default a notification asks for one product and one image per collection, and each count
     * goes through requestLimit separately before it reaches notificationsCollectionsDefinition.
     */
    fun queryForNotificationsCollections(
        collectionIds: List<String>,
        maxProducts: Int = NOTIFICATIONS_MAX_PRODUCTS,
        maxImages: Int = NOTIFICATIONS_MAX_IMAGES
    ): Storefront.QueryRootQuery {
        val ids = ShopifyHelper.trimInputArrayToShopLimit(collectionIds).map { ID(it) }
        val maxProductsCount = ShopifyHelper.requestLimit(maxProducts)
        val maxImagesCount = ShopifyHelper.requestLimit(maxImages)
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = notificationsCollectionsDefinition(
                ids,
                maxProducts = maxProductsCount,
                maxImages = maxImagesCount
            )
        )
    }

    /**
     * Fetches collections via ID
     */
    fun queryForCollectionsFromIDs(collectionsIds: List<String>): Storefront.QueryRootQuery {
        val ids = ShopifyHelper.trimInputArrayToShopLimit(collectionsIds).map { ID(it) }

        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = Storefront.QueryRootQueryDefinition {
                // A nodes query returns generic nodes, and the onCollection inline fragment
                // selects collection fields only for nodes that are collections, using
                // fragmentForCollection's default product count.
                it.nodes(
                    ids,
                    { nodeQuery -> nodeQuery.onCollection { collectionQuery -> collectionQuery.fragmentForCollection() } }
                )
            }
        )
    }
}
