/*
 * Supplies dashboard block settings and block content by delegating to injectable configuration,
 * UGC, recently-viewed, Shopify collection and Algolia sort sources, with singletons as defaults.
 * The suspend fetches catch failures and return an empty list, so callers get no data rather than
 * an exception. The Algolia sort source is built lazily on the first product request. Methods
 * share no mutable state and need no call order.
 */
package co.belvirex.app.main.utils.repositories.blocks

import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.ugc.data.UGCRepository
import co.belvirex.app.ugc.data.UGCRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.dataSources.sort.SortDataSourceInterface
import co.belvirex.app.utils.dataSources.sort.algolia.AlgoliaSortDataSourceFactory
import co.belvirex.app.utils.helpers.DashboardBlockType
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepository
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.FailedToFindDataException
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG

import com.shopify.buy3.Storefront
import kotlin.math.min

/**
 * Repository for dashboard blocks.
 */
class DashboardBlocksRepository(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val ugcRepository: UGCRepositoryInterface = UGCRepository,
    private val recentlyViewedRepository: RecentlyViewedRepositoryInterface = RecentlyViewedRepository,
    private val shopifyCollectionsDataSource: CollectionsDataSourceInterface = ShopifyCollectionsDataSource,
    private val algoliaSortDataSourceFactory: AlgoliaSortDataSourceFactory = AlgoliaSortDataSourceFactory(),
    private val logger: LogInterface = Logger
) : DashboardBlocksRepositoryInterface {

    /**
     * Created on first use by getAlgoliaProducts, so the factory runs only when products are
     * requested, and the default lazy mode runs it once.
     */
    private val algoliaSortDataSource: SortDataSourceInterface by lazy { algoliaSortDataSourceFactory.create() }

    override fun isUGCEnabled() = ugcRepository.isEnabled()

    /**
     * Blocks whose type string maps to DashboardBlockType.UNKNOWN are dropped, and a null list
     * from configuration becomes an empty list; for example, types known, bogus, known leave two
     * blocks.
     */
    override fun getAllKnownBlocks(multiBlockName: String?): List<SettingsBlock> = belvirexConfiguration.getMultiBlockBlocks(multiBlockName)
        ?.filterNot { DashboardBlockType.fromString(it.type) == DashboardBlockType.UNKNOWN } ?: emptyList()

    override suspend fun getUGCImages(): List<UGCImage> = try {
        // Get up to 8 images
        val images = ugcRepository.getUGCImages()
        // min keeps the end index in range: 3 images give subList(0, 3), while 20 give the first
        // 8.
        images.subList(0, min(images.size, 8))
    } catch (e: Exception) {
        // This is the only fetch that logs its failure; the others return empty silently.
        logger.logError(TAG, "Failed to fetch UGC images", e)
        listOf()
    }

    override suspend fun getRecentlyViewed(): List<ProductWithVariantId> = try {
        recentlyViewedRepository.getItems()
    } catch (e: Throwable) {
        // This catches Throwable, which is broader than the Exception caught by the other fetches,
        // so Errors are swallowed here too.
        listOf()
    }

    /**
     * The throw for a result that is not a List is caught by the catch below, so that case also
     * ends as an empty list.
     */
    override suspend fun getCollections(
        productLimit: Int?,
        collectionIds: List<Long>
    ): List<Storefront.Collection> = try {
        (shopifyCollectionsDataSource.getCollectionsWithProducts(collectionIds, productLimit) as? List<Storefront.Collection>)
            ?: throw FailedToFindDataException.FailedToFindCollectionException()
    } catch (e: Exception) {
        listOf()
    }

    override suspend fun getAlgoliaProducts(collection: Storefront.Collection): List<Storefront.Product> = try {
        // Any Exception from the sort source, including one thrown while creating it lazily,
        // yields an empty product list.
        algoliaSortDataSource.fetchSortedProducts(collection, false, null)
    } catch (e: Exception) {
        listOf()
    }
}
