package co.belvirex.app.utils.repositories.search

import androidx.lifecycle.LiveData

import co.belvirex.utilities.enums.SearchType

import com.shopify.buy3.Storefront

interface SearchRepositoryInterface {

    /**
     * Set flags, etc.
     */
    fun init()

    /**
     * For showing loading state.
     */
    fun isLoadingLiveData(): LiveData<Boolean>

    /**
     * Search for products.
     * @param searchTerm The term used to search for product.
     * @param searchType The place where the search is happening.
     */
    suspend fun searchProducts(searchTerm: String, searchType: SearchType): List<Storefront.Product>

    /**
     * Clear the current search.
     */
    fun clearSearch()
}
