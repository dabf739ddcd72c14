/*
 * Backs the product search screen by turning typed text, keyboard submits and scanned barcodes
 * into repository searches run in viewModelScope. Results are posted to LiveData as
 * ProductSearchItem lists, with the query shown in bold in each title. When search recommendations
 * are enabled and the change was not flagged as a user request, typing goes through the
 * recommendations path instead. That path posts popular or trending searches, collections, and
 * either a product preview or a fallback search. Shared flags (isSearchingBarcode, scannedBarcode,
 * currentSearchQuery, isLoadingNextPage) decide which string and view source each next-page load
 * uses.
 */
package co.belvirex.app.search.modules.search

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.search.models.Recommendations
import co.belvirex.app.search.utils.datasources.barcodescanner.BarcodeScannerDataSource
import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.search.utils.repositories.recommendedsearches.SearchRecommendationsRepository
import co.belvirex.app.search.utils.repositories.recommendedsearches.SearchRecommendationsRepositoryInterface
import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.dataSources.barcodescanner.BarcodeScannerDataSourceInterface
import co.belvirex.app.utils.extensions.fromHtml
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.repositories.search.SearchRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import co.belvirex.utilities.enums.SearchType
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource
import kotlinx.coroutines.launch
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Every dependency has a default, so the class can be built with no arguments;
 * barcodeScannerDataSource and photoSearchRepository are read only in init and are not kept as
 * properties.
 */
class SearchViewModel(
    private val searchRepository: SearchRepositoryInterface = SearchRepository,
    private val logger: LogInterface = Logger,
    private val searchRecommendationsRepository: SearchRecommendationsRepositoryInterface = SearchRecommendationsRepository,
    barcodeScannerDataSource: BarcodeScannerDataSourceInterface = BarcodeScannerDataSource,
    photoSearchRepository: PhotoSearchRepositoryInterface = PhotoSearchRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
) : ViewModel() {

    /* ******************************* Data Fields ****************************** */

    val productsLiveData: MutableLiveData<List<ProductSearchItem>> = MutableLiveData()
    /**
     * Comes straight from the repository; nothing in this class posts to it.
     */
    val progressLiveData: LiveData<Boolean> = searchRepository.isLoadingLiveData()
    val showBarcodeScannerLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val showSearchRecommendationsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val showCollectionsRecommendationsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds a string resource id for the recommendations header, either the popular or the
     * trending title.
     */
    val searchRecommendationsTypeLiveData: MutableLiveData<Int> = MutableLiveData()
    val searchRecommendationsLiveData: MutableLiveData<List<String>> = MutableLiveData()
    val collectionsRecommendationsLiveData: MutableLiveData<List<Recommendations.Collection>> =
        MutableLiveData()
    val showPhotoSearchLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Receives true when there is text to clear or when a scanned code comes back into the field,
     * and false for blank text.
     */
    val clearSearchLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Last code passed to barcodeCaptured, compared with later text changes so the scanned value
     * coming back into the field is recognised.
     */
    private var scannedBarcode = ""
    private var currentSearchQuery = ""
    /**
     * Keeps next-page requests from stacking; it is reset in the finally block of both search
     * paths, so any finished search releases it, not only a next-page one.
     */
    private var isLoadingNextPage = false
    private var isSearchingBarcode = false
    /**
     * One-shot flag set from outside through setToUserRequest and reset to false by onSearchChange
     * when it takes the direct search branch.
     */
    private var isUserSearchRequest = false
    /**
     * Lets the first recommendations load with an empty query skip the fallback search when the
     * repository has no product preview.
     */
    private var isFirstProductPreview = true

    /* ******************************* Initializers ***************************** */

    init {
        // postValue delivers on the main thread later, so observers attached right after
        // construction still receive these values.
        showBarcodeScannerLiveData.postValue(barcodeScannerDataSource.isEnabled)
        showPhotoSearchLiveData.postValue(photoSearchRepository.isEnabled)
        // The repository is initialised before any search can be started from this instance.
        searchRepository.init()
    }

    /* ******************************* Override Functions *********************** */

    override fun onCleared() {
        // Clears repository search state and results when the screen's ViewModel is discarded.
        clearSearch()
        super.onCleared()
    }

    /* ******************************* Public *********************************** */

    /**
     * Handles search string change and performs search based on search repository configuration.
     */
    fun onSearchChange(productQuery: String) {
        // Stored before the barcode check so the keyboard button and next-page loads use the
        // latest text even when this call returns early.
        currentSearchQuery = productQuery
        // The scanned code set in the field is searched as a barcode already (barcodeCaptured).
        if (isSearchingBarcode && productQuery == scannedBarcode) {
            // Example: after barcodeCaptured("ABC123") the field shows "ABC123"; that change is
            // not searched again, and isSearchingBarcode stays true so next pages keep using the
            // barcode.
            clearSearchLiveData.postValue(true)
            return
        }
        isSearchingBarcode = false
        // Recommendations are fetched unless the change was flagged as a user request; the flag is
        // cleared on the other branch so only one change skips recommendations.
        if (searchRecommendationsRepository.isEnabled && !isUserSearchRequest) {
            performRecommendationsSearch(productQuery)
        } else {
            this.setToUserRequest(false)
            performUserRequestedSearch(
                productQuery,
                searchType = SearchType.NEW_AUTO_COMPLETE_SEARCH,
                source = ProductViewSource.search_text
            )
        }
        // Whitespace-only text such as "  " posts false.
        clearSearchLiveData.postValue(productQuery.isBlank().not())
    }

    /**
     * Performs search for current search query string. Search is performed explicitly by user by
     * pressing the search button on the keyboard.
     */
    fun onKeyboardSearchButtonClicked() {
        isSearchingBarcode = false
        performUserRequestedSearch(
            currentSearchQuery,
            searchType = SearchType.USER_REQUESTED_SEARCH,
            source = ProductViewSource.search_text
        )
    }

    /**
     * Clears existing search.
     */
    fun clearSearch() {
        searchRepository.clearSearch()
        // Posts null rather than an empty list, so observers must handle a null value.
        productsLiveData.postValue(null)
    }

    /**
     * Handles barcode captured action and performs required search operations.
     */
    fun barcodeCaptured(scannedCode: String) {
        isSearchingBarcode = true
        scannedBarcode = scannedCode
        performUserRequestedSearch(
            scannedCode,
            searchType = SearchType.USER_REQUESTED_SEARCH,
            source = ProductViewSource.search_barcode
        )
    }

    /**
     * Loads next page of products. Should be called when the end of the list is reached.
     */
    fun onEndOfListReached() {
        // Ignored while a page load or search is still running; the flag is released in a finally
        // block.
        if (isLoadingNextPage.not()) {
            isLoadingNextPage = true
            loadMore()
        }
    }

    /**
     * Sets if the search started by user or not.
     */
    fun setToUserRequest(isUserRequest: Boolean) {
        isUserSearchRequest = isUserRequest
    }

    /**
     * Fetches products, collections and searches recommendations if search recommendations is enabled.
     */
    fun setupRecommendedSearches() {
        if (searchRecommendationsRepository.isEnabled) {
            performRecommendationsSearch()
        }
    }

    /* ******************************* Private ********************************** */

    /**
     * Loads next page of products. While searching using a barcode it loads next set of products
     * for that barcode. On the other hand if user is just searching for a text, it loads next set of
     * products for that text.
     */
    private fun loadMore() {
        // Follows the barcode while a barcode search is active, otherwise the current text, so
        // paging continues the search that produced the list.
        val searchString = if (isSearchingBarcode) scannedBarcode else currentSearchQuery
        val source =
            if (isSearchingBarcode) ProductViewSource.search_barcode else ProductViewSource.search_text
        performUserRequestedSearch(searchString, searchType = SearchType.NEXT_PAGE, source = source)
    }

    /**
     * Performs Popular or Trending searches based on the [searchQuery] and posts search recommendations
     * as well as preview products (if required) to relevant live data.
     */
    private fun performRecommendationsSearch(searchQuery: String = "") {
        viewModelScope.launch {
            try {
                // A non-empty query asks for popular searches and an empty one for trending; the
                // header id is posted before the fetch, so it changes even if the fetch throws.
                val searchRecommendations = if (searchQuery.isNotEmpty()) {
                    searchRecommendationsTypeLiveData.postValue(
                        R.string.search_popular_searches
                    )
                    searchRecommendationsRepository.fetchPopularRecommendations(searchQuery)
                } else {
                    searchRecommendationsTypeLiveData.postValue(R.string.search_trending_searches)
                    searchRecommendationsRepository.fetchTrendingRecommendations()
                }

                updateSearchRecommendations(searchRecommendations.searches)
                updateCollectionsRecommendations(searchRecommendations.collections)
                updateProductsPreview(searchRecommendations.products)

            } catch (exception: Exception) {
                logger.logError(
                    this@SearchViewModel.TAG,
                    exception.message,
                    exception
                )
            } finally {
                // Also releases the next-page guard, because a recommendations fetch can start a
                // regular search through updateProductsPreview.
                isLoadingNextPage = false
            }
        }
    }

    /**
     * Performs search for [productQuery] and posts search results to [productsLiveData].
     */
    private fun performUserRequestedSearch(
        productQuery: String,
        searchType: SearchType,
        source: ProductViewSource,
    ) {
        viewModelScope.launch {
            try {
                // The searchType tells the repository whether this is a new autocomplete search,
                // an explicit search or the next page of the current one.
                val products = searchRepository.searchProducts(productQuery, searchType)
                // An empty list is posted too, replacing earlier results.
                productsLiveData.postValue(productsToProductSearchItems(products, source))

                analyticsHelper.logProductSearch(
                    query = productQuery,
                    resultCount = products.size,
                    productIds = products.map { product -> rawIdHelper.rawId(product) },
                )

                // An empty page triggers another NEXT_PAGE load, and this repeats in new
                // coroutines until a page has products or the repository throws.
                if (products.isEmpty()) {
                    loadMore()
                }

            } catch (exception: Exception) {
                // InvalidSearchException is logged as a warning without a stack trace; every other
                // failure is logged as an error.
                if (exception is FeatureException.InvalidSearchException) {
                    logger.logWarning(this@SearchViewModel.TAG, exception.message)
                } else {
                    logger.logError(
                        this@SearchViewModel.TAG,
                        exception.message,
                        exception
                    )
                }
            } finally {
                isLoadingNextPage = false
            }
        }
    }

    /**
     * Converts [products] list to list of [ProductSearchItem].
     */
    private fun productsToProductSearchItems(
        products: List<Storefront.Product>,
        source: ProductViewSource,
    ): List<ProductSearchItem> {
        // Highlighting uses currentSearchQuery, not the string that was searched, so barcode
        // results are matched against whatever text the field holds.
        return products.map { product ->
            val productTitle: Spanned = highlightSearchQuery(
                product.getFormattedTitle(),
                currentSearchQuery
            )
            ProductSearchItem(
                product,
                productTitle,
                source
            )
        }
    }

    /**
     * Replaces occurrences of [searchQuery] in [productTitle] with <b>searchQuery</b> to make
     * searchQuery bold in the product title.
     */
    private fun highlightSearchQuery(productTitle: String, searchQuery: String): Spanned {
        val htmlString = if (searchQuery.isNotBlank()) {
            // The query is escaped so its characters match literally; for example "c++" in "C++
            // Guide" gives "<b>C++</b> Guide", keeping the title's own casing.
            val searchQueryPattern =
                Regex(Regex.escape(searchQuery), RegexOption.IGNORE_CASE)
            productTitle.replace(searchQueryPattern) { matchResult -> "<b>${matchResult.value}</b>" }
        } else {
            productTitle
        }
        return htmlString.fromHtml()
    }

    private fun updateSearchRecommendations(searches: List<String>?) {
        // A null or empty list hides the searches section.
        if (!searches.isNullOrEmpty()) {
            showSearchRecommendationsLiveData.postValue(true)
            searchRecommendationsLiveData.postValue(searches)
        } else {
            showSearchRecommendationsLiveData.postValue(false)
        }
    }

    private fun updateCollectionsRecommendations(collections: List<Recommendations.Collection>?) {
        // Unlike searches, an empty or null list leaves visibility and the previous collections
        // unchanged.
        if (!collections.isNullOrEmpty()) {
            showCollectionsRecommendationsLiveData.postValue(true)
            collectionsRecommendationsLiveData.postValue(collections)
        }
    }

    private fun updateProductsPreview(products: List<Storefront.Product>) {
        // When the repository supplies preview products they are shown directly and no search is
        // run.
        if (searchRecommendationsRepository.supportsProductPreview) {
            val productsPreview =
                productsToProductSearchItems(products, ProductViewSource.search_text)
            productsLiveData.postValue(productsPreview)
        } else {
            // Example: setupRecommendedSearches at start has an empty query on the first call, so
            // no search runs; later calls search even with an empty query.
            if (isFirstProductPreview.not() || currentSearchQuery.isNotEmpty()) {
                performUserRequestedSearch(
                    currentSearchQuery,
                    searchType = SearchType.NEW_AUTO_COMPLETE_SEARCH,
                    source = ProductViewSource.search_text
                )
            }
            isFirstProductPreview = false
        }
    }

    fun getIdOfCollectionAtIndex(index: Int): String {
        // Returns "" when no collections have been posted yet; an index outside the list throws,
        // because List.get is used.
        return collectionsRecommendationsLiveData.value?.get(index)?.id ?: ""
    }
}
