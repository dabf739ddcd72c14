/*
 * Drives the photo search results screen, which shows an image, one dot per detected item and a
 * paged list of matching shop products. Data arrives either as a ready result (image uri plus
 * items) or as an image URL whose items are fetched first. Assigning photoSearchProducts triggers
 * the rest: dots, sort options and favorite settings are posted, and offers for the first item are
 * loaded. Offers are turned into product ids, which are fetched in pages of MAX_QUERY_ITEMS,
 * appended to one shared list and announced through LiveData, while fetchGeneration drops pages
 * that belong to a list cleared in the meantime.
 */
package co.belvirex.app.search.modules.photosearch

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.syte.Ad
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.search.models.sort.SyteSortOption
import co.belvirex.app.search.modules.photosearch.viewobjects.DotMarker
import co.belvirex.app.search.utils.enums.PhotoSearchSortOptionType
import co.belvirex.app.search.utils.pokos.NotifyAdapterChanged
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.applicationName
import co.belvirex.app.utils.extensions.shopify.asProductWithVariantList
import co.belvirex.app.utils.extensions.shopify.firstVariant
import co.belvirex.app.utils.extensions.shopify.variantsRawIds
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchProduct
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchResult
import co.belvirex.app.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.PhotoSearchData
import co.belvirex.app.utils.sealeds.exceptions.WishlistException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import co.belvirex.utilities.extensions.numbers.orZero
import com.shopify.buy3.Storefront.Product
import com.belvirex.tracker.events.WishlistAddType
import kotlinx.coroutines.launch

/**
 * Every dependency has a default value, so the view model can be built with no arguments or with
 * other implementations of the same interfaces.
 */
class PhotoSearchResultsViewModel(
    private val logger: LogInterface = Logger,
    private val photoSearchRepository: PhotoSearchRepositoryInterface = PhotoSearchRepository,
    private val shopifyDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val preferencesHelper: PreferencesHelperInterface =
        PreferencesHelper.getInstance(),
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance()
) : BaseViewModel() {

    /**
     * True while a product page fetch is in flight. shouldLoadMore will not request another page
     * while it is set, and clearAdapter resets it.
     */
    private var isLoading = false
    private var selectedProduct: PhotoSearchProduct? = null

    val closeScreenLiveData = SingleLiveEvent<Unit>()
    val goBackScreenLiveData = SingleLiveEvent<Unit>()
    val productsDotsLiveData = MutableLiveData<List<DotMarker>>()
    val targetImageUriLiveData = MutableLiveData<Uri>()
    val targetImageUrlLiveData = MutableLiveData<String>()
    val loadedProductsLiveData = MutableLiveData<List<ProductWithVariant>>()
    val showProductsLiveData = MutableLiveData<Boolean>()
    val notifyAdapterChangedLiveData = MutableLiveData<NotifyAdapterChanged>()
    val sortOptionsLiveData = MutableLiveData<List<BaseSortOption>>()
    val sortSelectedIndexLiveData = MutableLiveData<Int>()
    val showProductDetailsLiveEvent = SingleLiveEvent<ProductWithIntentParams>()
    val noSessionSingleLiveEvent = SingleLiveEvent<Pair<String, Product>>()
    val favoriteDataSingleLiveEvent = SingleLiveEvent<CollectionListFavoriteSettingsData>()
    /**
     * Pairs each dot with whether it is shown as selected. loadInitialOffers marks every dot,
     * while onPointClicked marks only the tapped one.
     */
    val showPopupDotMarkerLiveData = MutableLiveData<List<Pair<DotMarker, Boolean>>>()
    val updateWishlistErrorLiveEvent = SingleLiveEvent<String>()

    /**
     * Product ids of the current offers, in the current sort order; each page is a subList of this
     * list. It is only ever replaced by a new list, never mutated, so a page taken from it keeps
     * its contents.
     */
    private var loadedProductsIds: List<String> = arrayListOf()
    /**
     * Accumulates every fetched page in order. This same instance is what loadedProductsLiveData
     * receives, so adapter positions match indexes here.
     */
    private val loadedProductsWithVariant = arrayListOf<ProductWithVariant>()
    /**
     * Offers for the selected item in the order the repository returned them. Sorting builds a
     * reordered copy and leaves this list unchanged.
     */
    private var loadedAds = arrayListOf<Ad>()
    /**
     * Index into loadedProductsIds just past the last page that was appended. It advances only
     * when a page succeeds, so a failed page is requested again on the next scroll.
     */
    private var loadedIdsOffset = 0
    /**
     * Incremented by clearAdapter; each fetch captures it and compares it again before touching
     * shared state.
     */
    private var fetchGeneration = 0

    /**
     * Every assignment, even of an equal list, reruns onPhotoSearchProductsSet and therefore
     * reloads offers for the first item.
     */
    private var photoSearchProducts: List<PhotoSearchProduct> = emptyList()
        set(value) {
            field = value
            onPhotoSearchProductsSet()
        }

    private fun getWishlistVariantsIds(): MutableList<String> =
        wishlistRepository.getAllFavoriteVariantIds().toMutableList()

    /**
     * A ready result is shown at once, while an image URL is posted first and its items are then
     * fetched through getProducts.
     */
    fun setPhotoSearchData(photoSearchData: PhotoSearchData) {
        when (photoSearchData) {
            is PhotoSearchData.PhotoResults -> setupPhotoSearchResultData(
                photoSearchData.photoSearchResult
            )
            is PhotoSearchData.ImageUrl -> setupPhotoSearchResultData(
                photoSearchData.imageUrl
            )
        }
    }

    /**
     * An out-of-range position is ignored. Otherwise offers for that item are loaded, which clears
     * the list, and only the tapped dot is marked; with three dots and position 1 the pairs read
     * false, true, false.
     */
    fun onPointClicked(clickedPosition: Int) {
        photoSearchProducts.getOrNull(clickedPosition)?.let {
            loadOffers(it)
            val pairs: List<Pair<DotMarker, Boolean>>? = productsDotsLiveData.value?.mapIndexed { index, dotMarker ->
                Pair(dotMarker, index == clickedPosition)
            }
            showPopupDotMarkerLiveData.postValue(pairs)
        }
    }

    private fun setupPhotoSearchResultData(photoSearchResult: PhotoSearchResult) {
        targetImageUriLiveData.postValue(photoSearchResult.imageUri)
        photoSearchProducts = photoSearchResult.products
    }

    private fun setupPhotoSearchResultData(imageUrl: String) {
        targetImageUrlLiveData.postValue(imageUrl)
        getProducts(imageUrl)
    }

    /**
     * Each dot carries its item's index, which is the position onPointClicked later receives.
     */
    private fun onPhotoSearchProductsSet() {
        val productsDots = photoSearchProducts.mapIndexed { index, product ->
            DotMarker(product.faceCenter, product.label, index)
        }
        productsDotsLiveData.postValue(productsDots)

        // Reposts the already loaded list with refreshed favorite flags before loadInitialOffers
        // clears it for the new item.
        loadedProductsLiveData.postValue(updateAllProductsWishlistFlag(loadedProductsWithVariant))
        setupSortOptions()
        setupFavoriteData()
        loadInitialOffers(productsDots)
    }

    /**
     * Uses the list id of the first wishlist cache entry; if the cache is empty, first() throws
     * and the catch treats this like any other failure. NoVariantsToRemoveFromWishlistException is
     * ignored without an error or a refresh. Any other failure shows an error and refreshes the
     * item as still favorite.
     */
    private fun removeProductFromWishlist(productWithVariantId: ProductWithVariantId) {
        viewModelScope.launch {
            try {
                val listId =
                    wishlistRepository.getWishlistCache().values.first().listId
                wishlistRepository.removeProductFromWishList(
                    listId,
                    productWithVariantId.product
                )
                updateWishlistItemAndRefresh(false, productWithVariantId)
            } catch (e: Exception) {
                if (e !is WishlistException.NoVariantsToRemoveFromWishlistException) {
                    sendUpdateWishlistErrorEvent(e)
                    updateWishlistItemAndRefresh(true, productWithVariantId)
                }
            }
        }
    }

    /**
     * If the cache holds no list, the add call is skipped but the item is still refreshed as
     * added. Only WishlistException is caught here; it shows an error and refreshes the item as
     * not favorite.
     */
    private fun addVariantToWishlist(productWithVariantId: ProductWithVariantId) {
        viewModelScope.launch {
            try {
                wishlistRepository.getWishlistCache().values.firstOrNull()?.listId?.let {
                    wishlistRepository.addItemToWishlistWithId(
                        it,
                        productWithVariantId.variantId,
                        productWithVariantId.product,
                        WishlistAddType.image_search
                    )
                }
                updateWishlistItemAndRefresh(true, productWithVariantId)
            } catch (e: WishlistException) {
                sendUpdateWishlistErrorEvent(e)
                updateWishlistItemAndRefresh(false, productWithVariantId)
            }
        }
    }

    /**
     * The favorite flag written to the item is read back from the repository through
     * isProductInWishlist. addToWishlist only decides whether the variant id is added or the
     * product's variant ids are removed. The changed row is then announced by its index.
     */
    private fun updateWishlistItemAndRefresh(
        addToWishlist: Boolean,
        productFavorite: ProductWithVariantId
    ) {
        if (addToWishlist) {
            getWishlistVariantsIds().add(productFavorite.variantId)
        } else {
            loadedProductsLiveData.value?.find { it.product.id == productFavorite.product.id }
                ?.product?.variantsRawIds(rawIdHelper)?.let { variantsIds ->
                    getWishlistVariantsIds().removeAll(variantsIds)
                }
        }
        loadedProductsLiveData.value?.let { products ->
            getIndexOfProduct(products, productFavorite).let { index ->
                products.getOrNull(index)
                    ?.favorite = isProductInWishlist(productFavorite.product)
                notifyAdapterChangedLiveData.postValue(
                    NotifyAdapterChanged.ItemChanged(
                        index
                    )
                )
            }
        }
    }

    /**
     * A product counts as favorite when any one of its variant ids is in any wishlist.
     */
    private fun isProductInWishlist(product: Product): Boolean {
        return product.variantsRawIds(rawIdHelper)
            .any { wishlistRepository.isProductInAnyList(variantId = it) }
    }

    /**
     * Matches on product id only and returns -1 when no loaded product has that id.
     */
    private fun getIndexOfProduct(
        productsWithVariant: List<ProductWithVariant>,
        productWithVariantId: ProductWithVariantId
    ): Int {
        return productsWithVariant.indexOfFirst {
            it.product.id == productWithVariantId.product.id
        }
    }


    private fun updateAllProductsWishlistFlag(
        products: List<ProductWithVariant>
    ): List<ProductWithVariant> {
        // With no favorites at all, flags are left as they are rather than reset to false.
        // Otherwise each product's flag is overwritten in place and the same list is returned.
        if (getWishlistVariantsIds().isEmpty()) return products
        products.forEach { it.favorite = isProductInWishlist(it.product) }
        return products
    }

    /**
     * Fetches all the products from the [loadedProductsIds] from a specific position
     * up to the max items that the API can handle by request ([MAX_QUERY_ITEMS])
     * @param initialPosition defines the position of the [loadedProductsIds] from where to start the request
     */
    private fun fetchProductsFromLoadedIds(initialPosition: Int = 0) {
        // Computes the exclusive end of the page. With 45 ids, start 0 gives 20 and start 20 gives
        // 40. Start 40 gives 40 + (45 − 40) = 45, since 60 is not below 45.
        val max = if (initialPosition + MAX_QUERY_ITEMS < loadedProductsIds.size) {
            MAX_QUERY_ITEMS
        } else {
            loadedProductsIds.size - initialPosition
        } + initialPosition

        // Start at or past the end (for example 45 of 45) means every id is loaded. It returns
        // before showLoading and without touching isLoading.
        if(max <= initialPosition) return

        val productIds = loadedProductsIds.subList(initialPosition, max)
        showLoading()
        // Set before the launch so that shouldLoadMore ignores scroll callbacks while this page is
        // in flight. The finally block clears it, even when the fetch fails, unless the list was
        // cleared meanwhile.
        isLoading = true
        val generation = fetchGeneration

        viewModelScope.launch {
            try {
                val products =
                    shopifyDataSource.findProductsById(productIds).asProductWithVariantList()
                        .let { updateAllProductsWishlistFlag(it) }

                // A page requested before the list was last cleared is discarded.
                if (generation != fetchGeneration) return@launch

                // Pages are appended in order, so the RangeChanged start below is the position
                // the first of these products takes in the adapter list.
                val rangeStart = loadedProductsWithVariant.size
                loadedProductsWithVariant.addAll(products)
                // The next page starts where this one ended.
                loadedIdsOffset = max

                // Posts the same growing list instance on every page, together with a range notice
                // covering only the new rows.
                loadedProductsLiveData.postValue(loadedProductsWithVariant)
                notifyAdapterChangedLiveData.postValue(
                    NotifyAdapterChanged.RangeChanged(
                        rangeStart,
                        products.size
                    )
                )
                showProductsLiveData.postValue(true)

            } catch (e: Exception) {
                // A failed page is only logged; no error event is posted and showProductsLiveData
                // keeps its value.
                logger.logError(TAG, e.message, e)
            } finally {
                if (generation == fetchGeneration) isLoading = false
                hideLoading()
            }
        }
    }

    /**
     * Uses the UserException's own message resource when it has one. Any other throwable, or a
     * UserException without a resource, gets the generic wishlist error text.
     */
    private fun sendUpdateWishlistErrorEvent(throwable: Throwable) {
        (throwable as? UserException)?.messageRes?.let {
            updateWishlistErrorLiveEvent.postValue(
                resourceRepository.getString(
                    it
                )
            )
        }
            ?: run {
                updateWishlistErrorLiveEvent.postValue(
                    resourceRepository.getString(
                        R.string.common_update_wish_list_error_dialog_message
                    )
                )
            }
    }

    /**
     * Bumping fetchGeneration makes any in-flight page discard its result, and that page's finally
     * block will not reset isLoading later. isLoading is cleared here so the fetch that follows
     * can start at once.
     */
    private fun clearAdapter() {
        fetchGeneration++
        isLoading = false
        loadedIdsOffset = 0
        loadedProductsWithVariant.clear()
        notifyAdapterChangedLiveData.postValue(NotifyAdapterChanged.DataSetChanged)
        showProductsLiveData.postValue(false)
    }

    /**
     * The adapter is cleared before the coroutine starts, so the previous item's products
     * disappear at once. The new offers replace loadedAds, their ids replace loadedProductsIds,
     * and the first page is requested from offset 0.
     */
    fun loadOffers(product: PhotoSearchProduct) {
        selectedProduct = product
        clearAdapter()
        viewModelScope.launch {
            try {
                showLoading()
                val ads = photoSearchRepository.getOffers(product)
                loadedAds.clear()
                loadedAds.addAll(ads)
                loadedProductsIds = loadedAds.map {
                    RawIdHelper.toProductId(it.originalData.shopifyId)
                }
                fetchProductsFromLoadedIds()
            } catch (e: Exception) {
                logger.logError(TAG, e.message, e)
                hideLoading()
            }
        }
    }

    fun onCloseClicked() {
        closeScreenLiveData.postCall()
    }

    fun onBackPressed() {
        goBackScreenLiveData.call()
    }

    fun shouldLoadMore(currentItemPosition: Int, itemsCount: Int, firstVisibleItem: Int) {
        // The next page is requested only once the reported position reaches the item count, the
        // first visible item is valid (not -1), and no page is loading. The end of the last
        // fetched page of ids is used as the start offset into the ids.
        if ((currentItemPosition >= itemsCount.orZero()) && (firstVisibleItem >= 0) && !isLoading) {
            fetchProductsFromLoadedIds(loadedIdsOffset)
        }
    }

    /**
     * Favorites are hidden for users who are not logged in when the stored user token has expired.
     */
    private fun setupFavoriteData() {
        favoriteDataSingleLiveEvent.postValue(
            CollectionListFavoriteSettingsData(
                wishlistEnabled = wishlistRepository.isWishlistEnabled,
                wishlistHideFavoriteForNotLoggedIn = preferencesHelper.getUserToken().isExpired()
            )
        )
    }

    /**
     * One option per enum value, in declaration order, with BEST_MATCH selected at the start.
     */
    private fun setupSortOptions() {
        val sortItems = PhotoSearchSortOptionType.values()
            .map { SyteSortOption(ResourceRepository.getString(it.resId)) }
        sortOptionsLiveData.postValue(sortItems)
        sortSelectedIndexLiveData.postValue(PhotoSearchSortOptionType.BEST_MATCH.position)
    }

    /**
     * The list is cleared and the ids are rebuilt from a sorted copy of the offers, then paging
     * restarts at 0. An unknown index falls back to score descending, the same order as
     * BEST_MATCH.
     */
    fun sortItemSelected(index: Int, sortOption: BaseSortOption) {
        sortSelectedIndexLiveData.postValue(index)
        clearAdapter()
        when (index) {
            PhotoSearchSortOptionType.BEST_MATCH.position -> loadedAds.sortedByDescending { it.score }
            PhotoSearchSortOptionType.PRICE_HIGH_TO_LOW.position -> loadedAds.sortedByDescending { it.price }
            PhotoSearchSortOptionType.PRICE_LOW_TO_HIGH.position -> loadedAds.sortedBy { it.price }
            else -> loadedAds.sortedByDescending { it.score }
        }.let {
            loadedProductsIds =
                it.map { ad -> rawIdHelper.toProductId(ad.originalData.shopifyId) }
        }
        fetchProductsFromLoadedIds()
    }

    /**
     * Analytics are logged before navigation. The event is set with value rather than posted, so
     * this must run on the main thread.
     */
    fun onProductClicked(productWithIntentParams: ProductWithIntentParams) {
        analyticsHelper.logProductSelectedAfterSearch(
            productWithIntentParams.product,
            productWithIntentParams.searchTypeFromProductSource
        )
        showProductDetailsLiveEvent.value = productWithIntentParams
    }

    /**
     * A product with no first variant is ignored. The first variant's raw id is the one added to
     * the wishlist. With an expired token, a sign-in or create-account message is shown instead
     * and the wishlist is left unchanged.
     */
    fun onFavoriteClicked(markAsFavorite: Boolean, product: Product) {
        product.firstVariant?.let {
            val productWithVariantId = ProductWithVariantId(
                product,
                rawIdHelper.rawId(it)
            )

            if (preferencesHelper.getUserToken().isExpired()) {
                showNoSessionMessage(product)
            } else {
                if (markAsFavorite) {
                    addVariantToWishlist(productWithVariantId)
                } else {
                    removeProductFromWishlist(productWithVariantId)
                }
            }
        }
    }

    private fun showNoSessionMessage(product: Product) {
        noSessionSingleLiveEvent.postValue(Pair(getNoSessionMessage(), product))
    }

    /**
     * Chooses the create-account text when account creation is enabled, otherwise the sign-in
     * text; both include the app name.
     */
    private fun getNoSessionMessage(): String {
        val appName = BelvirexBaseApplication.getInstance().applicationName
        return if (belvirexConfiguration.isAccountCreationEnabled) {
            resourceRepository.getString(
                R.string.common_create_account_to_save_favorites,
                appName
            )
        } else {
            resourceRepository.getString(
                R.string.common_sign_in_to_save_favorites,
                appName
            )
        }
    }

    /**
     * The assignment runs the property setter inside this coroutine, so dots, sort options and the
     * offer load for the first item all start before hideLoading is reached.
     */
    fun getProducts(imageUrl: String) {
        viewModelScope.launch {
            try {
                showLoading()
                photoSearchProducts = photoSearchRepository.getProductsWithImageUrl(imageUrl)
                hideLoading()
            } catch (e: Exception) {
                logger.logError(TAG, e.message, e)
                hideLoading()
            }
        }
    }

    private fun loadInitialOffers(productDots: List<DotMarker>) {
        // A search that found no products loads no offers and leaves the screen empty; loadOffers
        // shows and hides the loading indicator itself.
        photoSearchProducts.firstOrNull()?.let { dot ->
            loadOffers(dot)
            // Every dot starts out marked, unlike onPointClicked, which marks only the tapped one.
            showPopupDotMarkerLiveData.postValue(productDots.map {
                Pair(it, true)
            })
        }
    }

    companion object {
        /**
         * Page size for each product request, and so the largest number of ids passed to
         * findProductsById at once.
         */
        private const val MAX_QUERY_ITEMS = 20
    }
}
