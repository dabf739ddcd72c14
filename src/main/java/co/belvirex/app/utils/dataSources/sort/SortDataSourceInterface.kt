/*
 * Contract for a paged, sorted product source. setup() does nothing unless it is overridden, and
 * sortOptions lists the choices a caller can pass to fetchSortedProducts.
 */
package co.belvirex.app.utils.dataSources.sort

import co.belvirex.datamodel.models.sort.BaseSortOption
import com.shopify.buy3.Storefront

interface SortDataSourceInterface {

    fun setup() {}

    val canFetchMoreProducts: Boolean
    val sortOptions: List<BaseSortOption>

    fun resetSearch()

    suspend fun fetchSortedProducts(
        collection: Storefront.Collection,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?
    ): List<Storefront.Product>
}
