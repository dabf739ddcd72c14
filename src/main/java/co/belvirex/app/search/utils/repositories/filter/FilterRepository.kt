/*
 * Picks one filter data source when this singleton initializes and forwards filter-category and
 * product requests to it. Any Exception thrown by the source is logged and becomes an empty list.
 * Paging state is kept by the source itself, and canFetchMoreProducts reads it back from there.
 */
package co.belvirex.app.search.utils.repositories.filter

import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.search.utils.datasources.filter.SpotFilterDataSource
import co.belvirex.app.search.utils.datasources.filter.algolia.CultureKingsAlgoliaFilterDataSource
import co.belvirex.app.search.utils.datasources.filter.algolia.DefaultAlgoliaFilterDataSource
import co.belvirex.app.search.utils.datasources.filter.algolia.FashionNovaAlgoliaFilterDataSource
import co.belvirex.app.search.utils.datasources.filter.algolia.UrbanPlanetAlgoliaFilterDataSource
import co.belvirex.app.search.utils.datasources.filter.fastSimon.FastSimonFilterDataSource
import co.belvirex.app.search.utils.datasources.filter.shopify.ChubbiesShopifyFilterDataSource
import co.belvirex.app.search.utils.datasources.filter.shopify.ShopifyFilterDataSource
import co.belvirex.app.utils.dataSources.filter.FilterDataSourceInterface
import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.utilities.Logger
import com.shopify.buy3.Storefront

object FilterRepository : FilterRepositoryInterface {
    /**
     * Set once, at object initialization. Nothing here reassigns it, so an isEnabled flag that
     * changes later does not switch sources.
     */
    private var dataSource: FilterDataSourceInterface = getEnabledDataSource()

    /**
     * This comes from the same source that serves getCollectionProducts, so it reflects that
     * source's own paging progress.
     */
    override val canFetchMoreProducts: Boolean
        get() = dataSource.canFetchMoreProducts


    override suspend fun getFilterCategories(
        collection: Storefront.Collection,
    ): List<FilterCategory> {
        return try {
            dataSource.fetchFilterCategories(collection)
        } catch (e: Exception) {
            // The qualified receiver makes TAG resolve against FilterRepository, not the Logger
            // receiver that with() brings in.
            with(Logger) {
                logError(
                    this@FilterRepository.TAG,
                    "Failed to fetch filter categories",
                    e
                )
            }
            // A failure looks the same to callers as a collection with no filter categories.
            emptyList()
        }
    }

    override suspend fun getCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean
    ): List<Storefront.Product> {
        return try {
            // fetchNextPage is passed through unchanged, and the data source decides what a next
            // page means.
            dataSource.fetchCollectionProducts(filterQuery, fetchNextPage)
        } catch (e: Exception) {
            with(Logger) {
                logError(
                    this@FilterRepository.TAG,
                    "Failed to fetch filtered products for collection",
                    e
                )
            }
            emptyList()
        }
    }

    // Return the first enabled data source, checked in order of priority
    override fun getEnabledDataSource(): FilterDataSourceInterface {
        // The first source whose flag is set wins. For example, if both FastSimon and Chubbies are
        // enabled, FastSimon is returned. CultureKings and Spot are built as new instances, and
        // Spot is constructed once for the check and again for the return.
        if (FashionNovaAlgoliaFilterDataSource.isEnabled) {
            return FashionNovaAlgoliaFilterDataSource
        }
        else if (UrbanPlanetAlgoliaFilterDataSource.isEnabled) {
            return UrbanPlanetAlgoliaFilterDataSource
        }
        else if (CultureKingsAlgoliaFilterDataSource.isEnabled()) {
            return CultureKingsAlgoliaFilterDataSource()
        }
        else if (DefaultAlgoliaFilterDataSource.isEnabled) {
            return DefaultAlgoliaFilterDataSource
        }
        else if (FastSimonFilterDataSource.isEnabled) {
            return FastSimonFilterDataSource
        }
        else if (ChubbiesShopifyFilterDataSource.isEnabled) {
            return ChubbiesShopifyFilterDataSource
        }
        else if (SpotFilterDataSource().isEnabled) {
            return SpotFilterDataSource()
        }

        // Used when no source above reports itself enabled.
        return ShopifyFilterDataSource

    }
}
