package co.belvirex.app.utils.repositories.filter

import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.utils.dataSources.filter.FilterDataSourceInterface

import com.shopify.buy3.Storefront

/**
 * Contract for loading collection filters and paged products.
 */
interface FilterRepositoryInterface {

    /**
     * Whether another page of collection products is available to request.
     */
    val canFetchMoreProducts: Boolean

    /**
     * Get filter categories for collection.
     *
     * @param collection the collection to get filters for
     * @return list of filter categories
     */
    suspend fun getFilterCategories(collection: Storefront.Collection): List<FilterCategory>

    /**
     * Get collection products.
     *
     * @param filterQuery the filters to apply
     * @param fetchNextPage should fetch the next page
     * @return list of collection products
     */
    suspend fun getCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean
    ): List<Storefront.Product>

    /**
     * Get filter data source to use.
     */
    fun getEnabledDataSource(): FilterDataSourceInterface
}
