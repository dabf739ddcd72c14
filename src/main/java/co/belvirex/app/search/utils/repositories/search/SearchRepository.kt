/*
 * Runs one search session at a time over a single search back end, which is chosen when init runs.
 * Because dataSource is lateinit, init must run before any search. Each searchProducts call passes
 * through validateSearch, performSearch and processSearch in that order. Those steps share the
 * stored term, the mode flag and the paging flag. The loading LiveData is posted true at the start
 * of a call and false when it ends, whether it succeeds or fails.
 */
package co.belvirex.app.search.utils.repositories.search

import androidx.lifecycle.MutableLiveData

import co.belvirex.app.search.utils.datasources.search.FastSimonDataSource
import co.belvirex.app.search.utils.datasources.search.SearchaniseDataSource
import co.belvirex.app.search.utils.datasources.search.ShopifySearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.AlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.CultureKingsAlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.UrbanPlanetAlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.spot.SpotSearchDataSource
import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import co.belvirex.app.utils.repositories.search.SearchRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.soldout.SoldOutRepository
import co.belvirex.app.utils.repositories.soldout.SoldOutRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import co.belvirex.utilities.enums.SearchType
import co.belvirex.app.utils.extensions.orFalse

import com.shopify.buy3.Storefront.Product

/**
 * A singleton, so every caller shares one set of results, term and mode.
 */
object SearchRepository : SearchRepositoryInterface {
    /**
     * Any search before init throws UninitializedPropertyAccessException, because the mode switch
     * and performSearch both read this field.
     */
    private lateinit var dataSource: SearchDataSourceInterface
    private val isLoadingLiveData = MutableLiveData<Boolean>()
    private val soldOutRepository: SoldOutRepositoryInterface = SoldOutRepository
    private val currentSearchProducts = mutableListOf<Product>()
    private var currentSearchTerm: String? = null
    private var canLoadMoreItems = true
    /**
     * Null means no mode has been chosen yet, true means autocomplete and false means full search.
     */
    private var isUsingAutoComplete: Boolean? = null

    override fun isLoadingLiveData() = isLoadingLiveData

    override fun init() {
        dataSource = selectedDataSource()
        clearSearch()
    }

    override suspend fun searchProducts(
        searchTerm: String,
        searchType: SearchType
    ): List<Product> {
        // The catch posts false before rethrowing, so a rejected search (InvalidSearchException)
        // also clears the loading state.
        try {
            isLoadingLiveData.postValue(true)

            validateSearch(searchType, searchTerm)

            val isFetchingNextPage = searchType == SearchType.NEXT_PAGE
            val (newProducts, canLoadMoreItems) = performSearch(searchTerm, isFetchingNextPage)

            return processSearch(searchTerm, newProducts, canLoadMoreItems, isFetchingNextPage)
        } catch (e: Exception) {
            isLoadingLiveData.postValue(false)
            throw e
        }
    }

    /**
     * The repeat check runs before the mode switch, so it sees the previous mode. New searches
     * reset canLoadMoreItems to true, so only NEXT_PAGE can fail the last check. NEXT_PAGE fails
     * it when the previous page set the flag false.
     */
    private fun validateSearch(searchType: SearchType, searchTerm: String) {
        if (isRepeatingPreviousSearch(searchType, searchTerm)) {
            throw FeatureException.InvalidSearchException("Error: Repeating previous search")
        }

        if (isFetchingInvalidNextPage(searchTerm, searchType)) {
            throw FeatureException.InvalidSearchException("Error: Invalid next page")
        }

        if (searchType != SearchType.NEXT_PAGE) {
            attemptToSwitchSearchMode(searchType == SearchType.USER_REQUESTED_SEARCH)
            canLoadMoreItems = true
        }

        if (!canLoadMoreItems) {
            throw FeatureException.InvalidSearchException("Error: Cannot load more items")
        }
    }

    override fun clearSearch() {
        currentSearchProducts.clear()
        currentSearchTerm = null
        canLoadMoreItems = true
        isUsingAutoComplete = null
    }

    /**
     * Conditions are tried top to bottom and the first match wins. AlgoliaSearchDataSource is
     * checked once behind a store test and again, after the store-specific branches, as a general
     * fallback.
     */
    private fun selectedDataSource(): SearchDataSourceInterface = when {
        AlgoliaSearchDataSource.isEnabled() && ShopifyStoreRepository.isFashionNovaProd() -> {
            AlgoliaSearchDataSource
        }
        FastSimonDataSource.isEnabled() -> {
            FastSimonDataSource
        }
        UrbanPlanetAlgoliaSearchDataSource.isEnabled() && ShopifyStoreRepository.isUrbanPlanet() -> {
            UrbanPlanetAlgoliaSearchDataSource
        }
        CultureKingsAlgoliaSearchDataSource.isEnabled() && ShopifyStoreRepository.isCultureKings() -> {
            CultureKingsAlgoliaSearchDataSource()
        }
        AlgoliaSearchDataSource.isEnabled() -> {
            AlgoliaSearchDataSource
        }
        SearchaniseDataSource().isEnabled() -> {
            SearchaniseDataSource()
        }
        SpotSearchDataSource().isEnabled() -> {
            SpotSearchDataSource()
        }
        else -> {
            ShopifySearchDataSource()
        }
    }

    /**
     * Example: the stored term is "shoes" in autocomplete mode. A NEW_AUTO_COMPLETE_SEARCH for
     * "shoes" is rejected as a repeat. A USER_REQUESTED_SEARCH for "shoes" passes, which lets it
     * switch to full search.
     */
    private fun isRepeatingPreviousSearch(searchType: SearchType, searchTerm: String): Boolean {
        val autoCompleteUserRequested = searchTerm == currentSearchTerm &&
                isUsingAutoComplete == true &&
                searchType == SearchType.NEW_AUTO_COMPLETE_SEARCH

        val fullSearchUserRequested = searchTerm == currentSearchTerm &&
                isUsingAutoComplete == false &&
                searchType == SearchType.USER_REQUESTED_SEARCH

        return autoCompleteUserRequested || fullSearchUserRequested
    }

    private fun isFetchingInvalidNextPage(searchTerm: String, searchType: SearchType): Boolean {
        if (searchType == SearchType.NEXT_PAGE) {
            // A next page is only valid for the term already searched. Paging right after
            // clearSearch is rejected.
            return currentSearchTerm == null || searchTerm != currentSearchTerm
        }

        return false
    }

    /**
     * Traced: not user-requested, autocomplete available and mode null gives switchToAutoComplete,
     * so the mode becomes true. With autocomplete unavailable, full search is forced and the mode
     * becomes false. When neither switch fires, the mode already matches.
     */
    private fun attemptToSwitchSearchMode(isFullSearchEnabled: Boolean) {
        var isUsingFullSearch = isFullSearchEnabled
        if (!isUsingFullSearch) {
            isUsingFullSearch = !dataSource.isAutoCompleteAvailable()
        }

        val switchToAutoComplete = if (!isUsingFullSearch) {
            dataSource.isAutoCompleteAvailable() && isUsingAutoComplete.orFalse().not()
        } else false

        val switchToFullSearch = isUsingFullSearch && isUsingAutoComplete != false

        if (switchToAutoComplete || switchToFullSearch) {
            isUsingAutoComplete = !isUsingFullSearch
        }
    }

    private suspend fun performSearch(
        searchTerm: String,
        isFetchingNextPage: Boolean
    ): Pair<List<Product>, Boolean?> {
        // A null mode counts as full search here.
        val result = if (!isUsingAutoComplete.orFalse()) {
            // Only full search passes the sold-out display setting on to the data source.
            val displaySoldOut = soldOutRepository.getDisplaySoldOutProducts()
            dataSource.searchProducts(searchTerm, displaySoldOut, isFetchingNextPage)
        } else {
            dataSource.searchProductsWithAutoComplete(searchTerm, isFetchingNextPage)
        }

        // A null result becomes an empty list with a null paging flag.
        val newProducts = result?.first.orEmpty()
        val canLoadMoreItems = result?.second

        return newProducts to canLoadMoreItems
    }

    private fun processSearch(
        searchTerm: String,
        newProducts: List<Product>,
        canLoadMoreItems: Boolean?,
        isFetchingNextPage: Boolean
    ): List<Product> {
        currentSearchTerm = searchTerm
        // With no flag from the source, more pages are assumed only if this page had products. For
        // example, an empty page sets false, so the next NEXT_PAGE throws.
        this.canLoadMoreItems = canLoadMoreItems ?: (newProducts.isNotEmpty())

        // A new search replaces the results, while a next page appends to them.
        if (!isFetchingNextPage) {
            currentSearchProducts.clear()
        }

        currentSearchProducts.addAll(newProducts)

        isLoadingLiveData.postValue(false)

        // Returns the repository's own mutable list. Later searches change the contents a caller
        // already holds.
        return currentSearchProducts
    }
}
