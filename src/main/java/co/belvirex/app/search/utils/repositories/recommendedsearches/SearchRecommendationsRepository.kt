/*
 * Builds search recommendations by asking whichever recommendation service is enabled for
 * suggested searches plus collection and product ids, then resolving those ids into store
 * collections and products. The chosen data source is picked lazily, kept in the object and reused
 * by both fetch methods until clearDataSource resets it. Each fetch returns empty lists for any
 * part the service left out, or for all three parts when no service is enabled.
 */
package co.belvirex.app.search.utils.repositories.recommendedsearches

import co.belvirex.app.search.models.Recommendations
import co.belvirex.app.search.models.ServiceRecommendations
import co.belvirex.app.search.utils.datasources.recommendedsearches.AlgoliaSearchRecommendationsDataSource
import co.belvirex.app.search.utils.datasources.recommendedsearches.FastSimonSearchRecommendationsDataSource
import co.belvirex.app.search.utils.datasources.recommendedsearches.SearchRecommendationsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront

object SearchRecommendationsRepository : SearchRecommendationsRepositoryInterface {

    private const val MAX_TRENDING_COLLECTIONS = 5
    private const val MAX_PRODUCT_PREVIEW_ITEMS = 4
    private const val MAX_POPULAR_COLLECTIONS = 5

    /**
     * Cached choice of service; it stays null when no service is enabled, so setDataSource runs
     * again on every access in that case.
     */
    private var dataSource: SearchRecommendationsDataSourceInterface? = null

    private fun getDataSource(): SearchRecommendationsDataSourceInterface? {
        if (dataSource == null) {
            dataSource = setDataSource()
        }
        return dataSource
    }

    override val isEnabled: Boolean
        get() = getDataSource()?.isEnabled() ?: false

    override val supportsProductPreview: Boolean
        get() = FastSimonSearchRecommendationsDataSource.isEnabled

    override suspend fun fetchTrendingRecommendations(): Recommendations {
        val serviceRecommendations = getDataSource()?.fetchTrendingRecommendations()

        val searchRecommendations = serviceRecommendations?.searches

        val collectionRecommendations = serviceRecommendations?.collectionsIds
            ?.takeIf { it.isNotEmpty() }
            ?.let { collectionsIds ->
                ShopifyCollectionsDataSource
                    .findCollectionsByIds(collectionsIds.take(MAX_TRENDING_COLLECTIONS))
                    .map { collection ->
                        Recommendations.Collection(
                            id = collection.id.toString(),
                            name = collection.title
                        )
                    }
            }

        val productRecommendations = serviceRecommendations?.productsIds
            ?.takeIf { it.isNotEmpty() }?.let {
                // Trending product ids are passed as given and capped at four, while the popular
                // path converts each id with RawIdHelper and applies no cap.
                ShopifyProductsDataSource.findProductsById(it.take(MAX_PRODUCT_PREVIEW_ITEMS))
            }

        return Recommendations(
            products = productRecommendations ?: emptyList(),
            searches = searchRecommendations ?: emptyList(),
            collections = collectionRecommendations ?: emptyList()
        )
    }

    override suspend fun fetchPopularRecommendations(searchTerm: String?): Recommendations {
        // A null search term is sent to the service as an empty string.
        val serviceRecommendations = getDataSource()?.fetchPopularRecommendations(searchTerm.orEmpty())

        val searchRecommendations = serviceRecommendations?.searches

        val collectionRecommendations = serviceRecommendations?.collectionsIds
            ?.takeIf { it.isNotEmpty() }
            ?.let { collectionsIds ->
                ShopifyCollectionsDataSource
                    .findCollectionsByIds(collectionsIds.take(MAX_POPULAR_COLLECTIONS))
                    .map { collection ->
                        Recommendations.Collection(
                            id = collection.id.toString(),
                            name = collection.title
                        )
                    }
            }

        val productRecommendations = serviceRecommendations?.productsIds
            ?.takeIf { it.isNotEmpty() }?.let { productsIds ->
                ShopifyProductsDataSource.findProductsById(productsIds.map { productId ->
                    RawIdHelper.toProductId(productId)
                })
            }

        return Recommendations(
            products = productRecommendations ?: emptyList(),
            searches = searchRecommendations ?: emptyList(),
            collections = collectionRecommendations ?: emptyList()
        )
    }

    private fun setDataSource(): SearchRecommendationsDataSourceInterface? {
        // Algolia is preferred when both services are enabled; the FastSimon source is a new
        // instance each time this runs, while the Algolia one is a shared object.
        return if (AlgoliaSearchRecommendationsDataSource.isEnabled()) {
            AlgoliaSearchRecommendationsDataSource
        } else if (FastSimonSearchRecommendationsDataSource.isEnabled) {
            FastSimonSearchRecommendationsDataSource()
        } else {
            null
        }
    }

    /**
     * The next getDataSource call then picks the service again from the current enabled flags.
     */
    fun clearDataSource() {
        dataSource = null
    }
}
