/*
 * Drives a favorites screen: it loads the user's wishlists into a local map, picks one list, and
 * pages that list's products into favoriteItemsLiveData, adding to the list as the user scrolls.
 * getSelectedWishlist chooses the list and starts fetchWishlist. onBottomReached advances
 * currentPage and fetches the next page. refreshUIFromWishlistCache resets paging when the shown
 * items no longer match the repository. The flags currentPage, didLoadAllProducts and
 * isLoadingPage are shared by these paths and gate every fetch, while item callbacks post one-shot
 * events or call the cart and wishlist repositories.
 */
package co.belvirex.app.wishlists.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.dataSources.wishlist.SimplisticDataSource
import co.belvirex.app.utils.dataSources.wishlist.WishlistDataSourceInterface
import co.belvirex.app.utils.extensions.addAsFirst
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.wishlists.favorites.listeners.FavoriteListener
import co.belvirex.app.wishlists.favorites.pokos.WishlistItemUpdatedData
import co.belvirex.app.wishlists.favorites.sealeds.FavoriteItem
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.wishlist.WishItem
import co.belvirex.datamodel.models.wishlist.Wishlist
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType
import kotlinx.coroutines.launch

class FavoritesViewModel(
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private var userRepository: UserRepositoryInterface = UserRepository,
    private val simplisticDataSource: WishlistDataSourceInterface = SimplisticDataSource,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private var logger: LogInterface = Logger,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository
) : ViewModel(), FavoriteListener, ScrollBottomListener {
    /**
     * Zero-based page passed to getSelectedWishlistItemsForPage; it is reset to 0 only by
     * refreshUIFromWishlistCache.
     */
    private var currentPage = 0
    /**
     * Set from the repository's page result; once true, fetchWishlist and onBottomReached do
     * nothing until a refresh clears it.
     */
    private var didLoadAllProducts = false
    /**
     * True from showLoading to hideLoading, so a second fetch cannot start while one page is
     * loading.
     */
    private var isLoadingPage = false

    val selectedWishlistIdLiveData = MutableLiveData<String>()
    val selectedWishlistNameLiveData = MutableLiveData<String>()
    val favoriteItemsLiveData = MutableLiveData<List<FavoriteItem>>()
    val showEmptyViewLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Boolean>()

    val shareClickSingleEvent = SingleLiveEvent<String>()
    val itemClickSingleEvent = SingleLiveEvent<ProductWithVariantId>()
    val itemsCountLiveData = MutableLiveData<Int>()
    val favoriteProductErrorLiveEvent = SingleLiveEvent<String>()
    /**
     * Read from the CartRepository object itself, not from the cartRepository parameter.
     */
    val cartItemsCountLiveData = CartRepository.itemsCountLiveData
    val itemDeletedLivedData = SingleLiveEvent<Int>()
    val editItemClickedLiveEvent = SingleLiveEvent<WishlistItemUpdatedData>()
    val itemEditedLiveEvent = SingleLiveEvent<Pair<Int, FavoriteItem.Item>>()
    val confirmDeleteWishlistClickedEvent = SingleLiveEvent<Unit>()
    val supportsMultipleWishlists = wishlistRepository.supportsMultiWishlist
    /**
     * Replaced whole on each fetch with a copy of the repository cache, keyed by list id;
     * hasNoWishlists and the return value of getSelectedWishlist read it.
     */
    private var wishlistsCacheMap: MutableMap<String, Wishlist> = mutableMapOf()
    private val defaultWishlistName =
        resourceRepository.getString(R.string.wishlist_default_name)

    /**
     * With wishlists disabled, this returns an empty list at once, with the given id or "0".
     * Otherwise a coroutine reloads the cache and selects the given id. A null or blank id selects
     * the first cached list, or no list if the cache is empty. The coroutine then fetches that
     * list. The returned Wishlist is looked up with the map and selected id as they are when
     * launch returns, falling back to an empty list with the default name.
     */
    fun getSelectedWishlist(wishlistId: String?): Wishlist {
        if (!wishlistRepository.isWishlistEnabled) {
            showEmptyView()
            return Wishlist(listOf(), wishlistId ?: "0", defaultWishlistName)
        }

        return try {
            viewModelScope.launch {
                try {
                    wishlistsCacheMap = wishlistRepository.getWishlistCache().toMutableMap()

                    val selectedWishlistId =
                        if (wishlistId.isNullOrBlank()) wishlistsCacheMap.values.firstOrNull()?.listId
                        else wishlistId

                    // Set with value rather than postValue, so fetchWishlist, which runs right
                    // after, reads the new id.
                    selectedWishlistIdLiveData.value = selectedWishlistId
                    fetchWishlist()
                } catch (e: Exception) {
                    logger.logError(Logger.getTAG(this@FavoritesViewModel), e.message, e)
                    showEmptyView()
                }
            }

            val wishlist =
                wishlistsCacheMap[selectedWishlistIdLiveData.value]
                    ?: Wishlist(listOf(), listName = defaultWishlistName)
            wishlist
        } catch (e: Exception) {
            logger.logError(Logger.getTAG(this), e.message, e)
            showEmptyView()
            Wishlist(listOf(), listName = defaultWishlistName)
        }
    }

    /**
     * Resetting to page 0 and posting an empty list makes the next fetch rebuild the list from the
     * first page. If nothing changed, fetchWishlist still runs but is a no-op once every page has
     * loaded.
     */
    fun refreshUIFromWishlistCache() {
        if (favoritesHaveChanged()) {
            // refresh the pages and clear the old data
            currentPage = 0
            didLoadAllProducts = false
            favoriteItemsLiveData.postValue(ArrayList())
        }

        fetchWishlist()
    }

    fun getWishlistName(): String {
        return selectedWishlistNameLiveData.value ?: ""
    }

    fun hasNoWishlists(): Boolean {
        return wishlistsCacheMap.isEmpty()
    }

    /**
     * Runs only when more pages remain and no load is in progress. A blank selected id shows the
     * empty view with the default name. The return@launch still passes through finally, so
     * hideLoading always clears isLoadingPage.
     */
    private fun fetchWishlist() {
        if (!didLoadAllProducts && !isLoadingPage) {
            if (!wishlistRepository.isWishlistEnabled) {
                showEmptyView()
                return
            }

            viewModelScope.launch {
                try {
                    showLoading()

                    wishlistsCacheMap = wishlistRepository.getWishlistCache().toMutableMap()

                    val selectedWishlistId = selectedWishlistIdLiveData.value
                    if (selectedWishlistId.isNullOrBlank()) {
                        selectedWishlistNameLiveData.postValue(defaultWishlistName)
                        showEmptyView()
                        return@launch
                    }

                    val selectedWishlist = wishlistsCacheMap[selectedWishlistId]
                    // Posts null for the count and name when the selected id is not in the
                    // refreshed cache.
                    itemsCountLiveData.postValue(selectedWishlist?.items?.size)
                    selectedWishlistNameLiveData.postValue(selectedWishlist?.listName)

                    val (selectedWishlistProducts, didLoadAllProducts) = wishlistRepository.getSelectedWishlistItemsForPage(
                        page = currentPage,
                        wishlistId = selectedWishlistId
                    )
                    // The destructured local shadows the field, so the field must be named through
                    // the outer instance to store the result.
                    this@FavoritesViewModel.didLoadAllProducts = didLoadAllProducts

                    setFavoriteItemsLiveData(selectedWishlistProducts)
                } catch (e: Exception) {
                    logger.logError(Logger.getTAG(this@FavoritesViewModel), e.localizedMessage, e)
                    showEmptyView()
                } finally {
                    hideLoading()
                }
            }
        }
    }

    /**
     * An empty or null first page shows the empty view. On later pages, a null result also clears
     * the list and shows the empty view. An empty, non-null result keeps the existing items,
     * because buildFavoriteItems returns them unchanged.
     */
    private fun setFavoriteItemsLiveData(products: List<ProductWithVariantId>?) {
        if (products.isNullOrEmpty() && currentPage == 0) {
            showEmptyView()
            favoriteItemsLiveData.postValue(ArrayList())
            return
        }

        val favoriteItems =
            products?.let { buildFavoriteItems(it) } ?: emptyList()
        if (favoriteItems.isEmpty()) {
            showEmptyView()
            favoriteItemsLiveData.postValue(ArrayList())
        } else {
            hideEmptyView()
            favoriteItemsLiveData.postValue(favoriteItems.toMutableList())
        }
    }

    /**
     * Appends the new page to the items already shown. The Share row is put first only while
     * nothing is shown yet. Example: page 0 with products A, B, C gives [Share, A, B, C]. Page 1
     * with D, E then gives [Share, A, B, C, D, E], with no second Share row.
     */
    private fun buildFavoriteItems(products: List<ProductWithVariantId>): List<FavoriteItem> {
        val favoriteItems = mutableListOf<FavoriteItem>()
        favoriteItems.addAll(products.map { FavoriteItem.Item(it) })

        if (simplisticDataSource.isEnabled()) {
            if (favoriteItemsLiveData.value.isNullOrEmpty()) {
                favoriteItems.addAsFirst(FavoriteItem.Share)
            }
        }

        return (favoriteItemsLiveData.value ?: emptyList()) + favoriteItems
    }

    private fun showLoading() {
        isLoadingPage = true
        progressLiveData.postValue(true)
    }

    private fun hideLoading() {
        isLoadingPage = false
        progressLiveData.postValue(false)
    }

    /**
     * Also zeroes the item count, so the count shown matches the empty state.
     */
    private fun showEmptyView() {
        showEmptyViewLiveData.postValue(true)
        itemsCountLiveData.postValue(0)
    }

    private fun hideEmptyView() {
        showEmptyViewLiveData.postValue(false)
    }

    /**
     * Rebuilds a Wishlist from the Item rows currently shown, skipping the Share row, and lets the
     * repository compare it with its own copy. With no selected id, it reports no change.
     */
    private fun favoritesHaveChanged(): Boolean {
        val cachedWishlistId = selectedWishlistIdLiveData.value ?: return false

        val cachedWishlistName = favoriteItemsLiveData.value?.filterIsInstance<FavoriteItem.Item>()
            ?: emptyList()
        val wishlistName = selectedWishlistNameLiveData.value ?: ""

        val cachedWishlist = Wishlist(
            cachedWishlistName.map {
                WishItem(
                    it.product.product.handle,
                    rawIdHelper.rawId(it.product.product),
                    it.product.variantId
                )
            },
            cachedWishlistId,
            wishlistName
        )

        return wishlistRepository.favoritesHaveChanged(cachedWishlist)
    }

    /**
     * Every exception is logged, but only a UserException's message reaches the screen; other
     * failures stay silent to the user.
     */
    private fun handleUserException(exception: Exception) {
        logger.logError(Logger.getTAG(this), exception.message, exception)
        if (exception is UserException) {
            // Uses value, which needs the main thread; viewModelScope coroutines run on the main
            // dispatcher by default.
            favoriteProductErrorLiveEvent.value = exception.message
        }
    }

    override fun onItemClick(product: ProductWithVariantId) {
        itemClickSingleEvent.postValue(product)
    }

    override fun onShareClick() {
        viewModelScope.launch {
            // Nothing is posted when the repository has no user id.
            userRepository.getUserId()?.let { shareClickSingleEvent.postValue(it) }
        }
    }

    override fun onAddToBagClicked(product: Storefront.Product, variant: Storefront.ProductVariant) {
        viewModelScope.launch {
            try {
                val item = CartItem(product, variant)
                val cartAnalyticsParams = CartAnalyticsParams(
                    CartAddSource.wishlist_cart_add,
                    CartAddType.wishlist_add
                )
                cartRepository.addProduct(item, cartAnalyticsParams)
            } catch (e: Exception) {
                handleUserException(e)
            }
        }
    }

    /**
     * Position indexes the combined list, so when the Share row is shown the first product is at
     * position 1. The item is read before the coroutine starts, so later list changes do not alter
     * which item is removed.
     */
    override fun onRemoveItemClicked(position: Int) {
        val item =
            (favoriteItemsLiveData.value?.get(position) as FavoriteItem.Item).product
        viewModelScope.launch {
            try {
                val wishlist = wishlistRepository.removeVariantFromWishlist(
                    selectedWishlistIdLiveData.value ?: "",
                    item.variantId,
                    item.product,
                    rawIdHelper
                )
                // A null result from the repository is turned into a UserException so that
                // handleUserException shows the error message.
                if (wishlist == null) {
                    throw UserException(
                        resourceRepository.getString(R.string.common_update_wish_list_error_dialog_message)
                    )
                }

                // Removing the last item switches to the empty view instead of posting a deletion,
                // so itemDeletedLivedData is never sent for the final item.
                if (wishlist.items.isEmpty()) {
                    showEmptyView()
                } else {
                    itemsCountLiveData.postValue(wishlist.items.size)
                    itemDeletedLivedData.postValue(position)
                }
            } catch (e: Exception) {
                handleUserException(e)
            }
        }
    }

    /**
     * Does nothing without a selected list. The posted data carries the position so that
     * onItemEdited can later find which row to replace.
     */
    override fun onEditItemClicked(position: Int) {
        val wishlistId = selectedWishlistIdLiveData.value ?: return
        val product =
            (favoriteItemsLiveData.value?.get(position) as FavoriteItem.Item).product

        editItemClickedLiveEvent.postValue(
            WishlistItemUpdatedData(
                position,
                product,
                wishlistId
            )
        )
    }

    /**
     * Reads the position from the last value posted by onEditItemClicked, so that call must come
     * first; without it nothing is posted.
     */
    override fun onItemEdited(favoriteItem: ProductWithVariantId) {
        val position = editItemClickedLiveEvent.value?.position ?: return

        itemEditedLiveEvent.postValue(position to FavoriteItem.Item(favoriteItem))
    }

    /**
     * The local map entry is removed only after the repository deletion succeeds, and the confirm
     * event fires only in that case.
     */
    override fun onConfirmDeleteListClicked() {
        val wishlistId = selectedWishlistIdLiveData.value ?: return

        viewModelScope.launch {
            try {
                wishlistRepository.deleteWishlist(wishlistId)
                wishlistsCacheMap.remove(wishlistId)

                confirmDeleteWishlistClickedEvent.call()
            } catch (e: Exception) {
                handleUserException(e)
            }
        }
    }

    // this will be called when the user scrolls to the bottom of the list
    override fun onBottomReached() {
        // Uses the same guard as fetchWishlist, so the page number is not advanced when that fetch
        // would be skipped.
        if (!didLoadAllProducts && !isLoadingPage) {
            // The page number moves forward before the fetch. If a load is still running,
            // nothing happens, so the page number only advances when its page is requested.
            currentPage++
            viewModelScope.launch {
                fetchWishlist()
            }
        }
    }
}
