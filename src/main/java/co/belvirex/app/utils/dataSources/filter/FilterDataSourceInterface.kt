/*
 * Declares what a collection filter provider answers: whether it is on, the filter categories a
 * Storefront collection offers, and that collection's products for a filter query, page by page.
 */
package co.belvirex.app.utils.dataSources.filter

import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.FilterCategory
import com.shopify.buy3.Storefront

/** A provider of collection filters and filtered, paged collection products. */
interface FilterDataSourceInterface {
    val isEnabled: Boolean

    val canFetchMoreProducts: Boolean

    suspend fun fetchFilterCategories(collection: Storefront.Collection): List<FilterCategory>

    suspend fun fetchCollectionProducts(filterQuery: FilterQuery, fetchNextPage: Boolean): List<Storefront.Product>
}
