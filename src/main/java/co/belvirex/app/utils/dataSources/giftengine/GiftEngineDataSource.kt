/*
 * Fetches the gift products for one collection by passing the collection id, a limit of 10
 * products and one metafield to an injected collections data source. Any failure from that lookup
 * is thrown again as a FetchFailedException naming the collection.
 */
package co.belvirex.app.utils.dataSources.giftengine

import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.pokos.Metafield
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import com.shopify.buy3.Storefront

class GiftEngineDataSource (val shopifyCollectionsDataSource: CollectionsDataSourceInterface = ShopifyCollectionsDataSource) {

    companion object {
        /**
         * Largest number of products requested from the collection in one lookup.
         */
        const val PRODUCT_LIMIT_OF_COLLECTION = 10
    }


    suspend fun getGifts(
        collectionId: String,
        thresholdAmountMetafield: Metafield
    ): List<Storefront.Product> {

        return try {
            shopifyCollectionsDataSource.findProductsByCollectionId(
                collectionId,
                PRODUCT_LIMIT_OF_COLLECTION,
                listOf(thresholdAmountMetafield)
            )
        } catch (error: Exception) {
            throw AsyncException.FetchFailedException("failed to find gifts products in collection $collectionId")
        }
    }
}
