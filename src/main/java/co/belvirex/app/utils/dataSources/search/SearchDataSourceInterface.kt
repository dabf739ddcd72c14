package co.belvirex.app.utils.dataSources.search

import com.shopify.buy3.Storefront

/**
 * A product search provider. Each search answers the page's products and whether more pages
 * follow (null when the provider cannot tell).
 */
interface SearchDataSourceInterface {
    fun isEnabled(): Boolean

    /**
     * When this is false, searchProductsWithAutoComplete keeps its default and answers null.
     */
    fun isAutoCompleteAvailable(): Boolean

    suspend fun searchProducts(searchTerm: String, displaySoldOut: Boolean, nextPage: Boolean): Pair<List<Storefront.Product>, Boolean?>?

    /** Only providers with autocomplete answer it; the others have no results. */
    suspend fun searchProductsWithAutoComplete(searchTerm: String, nextPage: Boolean): Pair<List<Storefront.Product>, Boolean?>? = null
}
