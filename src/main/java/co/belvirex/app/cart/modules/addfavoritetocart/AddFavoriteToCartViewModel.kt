/*
 * Builds a paged list of wishlist products that the user can check and then add to the cart
 * together. Loading starts at construction and resumes when the list bottom is reached.
 * fetchNextPageOfWishlistProducts walks the cached wishlists one page at a time, drops countdown
 * products and variants already shown, and appends the survivors to
 * addFavoriteToCartViewItemsLiveData. Check state lives on the items themselves and changes only
 * through changeItemSelection, which also drives the refresh event and the add-button flag.
 * addItemsToCart adds every checked item concurrently, then dismisses with whatever error message
 * the failures left behind.
 */
package co.belvirex.app.cart.modules.addfavoritetocart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem
import co.belvirex.app.cart.utils.pokos.WishlistFetchState
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelperInterface
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.WishlistException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType
import com.belvirex.tracker.events.WishlistAddType
import kotlinx.coroutines.launch

/**
 * Every collaborator has a default, so the class can be built with no arguments, and each one can
 * be swapped out by passing a replacement.
 */
class AddFavoriteToCartViewModel(
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    internal val cartRepository: CartRepositoryInterface = CartRepository,
    internal val rechargeRepository: RechargeRepositoryInterface = RechargeRepository,
    internal val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    internal val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val pdpCountdownTimerHelper: PDPCountdownTimerHelperInterface = PDPCountdownTimerHelper(),
    private val logger: LogInterface = Logger
) : BaseViewModel() {

    // LiveData
    val addFavoriteToCartViewItemsLiveData =
        MutableLiveData<List<AddFavoriteToCartViewItem>>()
    /**
     * Carries the index of an item whose check state just changed, so the view can redraw that row
     * and scroll to it.
     */
    val refreshAndScrollToPositionLiveEvent = SingleLiveEvent<Int>()
    /**
     * Emitted for an unchecked, sellable item that was clicked; the item is not checked at this
     * point.
     */
    val openQuickAddFavoriteToCartLiveEvent = SingleLiveEvent<AddFavoriteToCartViewItem>()
    val showAddToCartButtonLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the message to show on dismissal; it is left as initialised when nothing failed.
     */
    val dismissWithOptionalErrorLiveEvent = SingleLiveEvent<String>()

    // Private
    private var wishlistFetchStates: List<WishlistFetchState>? = null

    /**
     * Becomes true once no fetch state has a page left, and from then on onBottomReached does
     * nothing.
     */
    private var didLoadAllProducts = false

    /**
     * Stops overlapping page loads. It is cleared both on success and on a WishlistException, so a
     * failed load does not block later calls.
     */
    private var isLoadingPage = false

    init {
        // The first page is requested as soon as the view model is created.
        fetchNextPageOfWishlistProducts()
    }

    fun onBottomReached() {
        if (didLoadAllProducts) {
            return
        }

        fetchNextPageOfWishlistProducts()
    }

    fun onItemClicked(item: AddFavoriteToCartViewItem) {
        val updatedItems = addFavoriteToCartViewItemsLiveData.value

        val itemPosition = updatedItems?.indexOf(item)

        // A sold-out product shows an error, and its check state is left unchanged whether it is
        // checked or not.
        if (!item.productWithVariantId.product.isAvailableForSale()) {
            showError(R.string.wishlist_product_is_sold_out_error)
            return
        }

        // A checked item is unchecked directly, while an unchecked one goes through the quick-add
        // event.
        if (item.isChecked) {
            changeItemSelection(false, item, itemPosition)
        } else {
            openQuickAddFavoriteToCartLiveEvent.value = item
        }
    }

    /**
     * If a listed item holds an equal ProductWithVariantId, it is checked in place. Otherwise the
     * pair is first saved to the wishlist and then inserted as a new, checked item.
     */
    fun onProductWithVariantIdSelected(
        wishlistId: String,
        productWithVariantId: ProductWithVariantId
    ) {
        val currentItems = addFavoriteToCartViewItemsLiveData.value ?: emptyList()
        val existingItem =
            currentItems.firstOrNull { it.productWithVariantId == productWithVariantId }

        if (existingItem != null) {
            val currentItemPosition = currentItems.indexOf(existingItem)
            changeItemSelection(true, existingItem, currentItemPosition)
        } else {
            addToWishlist(wishlistId, productWithVariantId)
        }
    }

    fun addItemsToCart() {
        showLoading()

        // Shared by all add coroutines launched below. Each failure overwrites it, so at most one
        // message survives, namely the one assigned last.
        var userErrorMessage = ""

        viewModelScope.launch {
            // A null list dismisses right away with the untouched message and launches no adds.
            val itemsToAdd =
                addFavoriteToCartViewItemsLiveData.value?.filter { it.isChecked }
                    ?: run {
                        dismissWithOptionalErrorLiveEvent.value = userErrorMessage
                        hideLoading()
                        return@launch
                    }

            // mapNotNull keeps a Job only for items whose variant is found among the product's
            // variants by raw id. Items with no matching variant are skipped without any error.
            itemsToAdd.mapNotNull { item ->
                val product = item.productWithVariantId.product

                product.getVariantsObjects()?.firstOrNull { variant ->
                    (rawIdHelper.rawId(variant) == item.productWithVariantId.variantId)
                }?.let { variant ->
                    val cartItem = CartItem(
                        product = product,
                        variant = variant,
                        rechargeProduct = rechargeRepository.checkRechargeable(product)
                    )

                    // Each add runs in its own coroutine, so the adds proceed concurrently. The
                    // join below waits for all of them: with three checked items, dismissal
                    // happens only after all three adds have finished.
                    viewModelScope.launch {
                        try {
                            cartRepository.addProduct(
                                cartItem = cartItem,
                                cartAnalyticsParams = CartAnalyticsParams(
                                    cartAddSource = CartAddSource.cart_add_favorites,
                                    cartAddType = CartAddType.cart_add
                                )
                            )
                        } catch (e: UserException) {
                            userErrorMessage = e.errorMessage(
                                resourceRepository = resourceRepository,
                                defaultResourceId = R.string.wishlist_error_add_favorite_items_cart
                            )
                        } catch (e: Exception) {
                            userErrorMessage = resourceRepository.getString(
                                resId = R.string.wishlist_error_add_favorite_items_cart
                            )
                        }
                    }
                }
            }.forEach { it.join() }

            // This is reached only after every join, so the message reflects all the failures.
            dismissWithOptionalErrorLiveEvent.value = userErrorMessage
            hideLoading()
        }
    }

    /**
     * If there are wishlists in the cache, we'll find the first that hasn't been completely paginated
     *
     * products with a valid future countdown date will be ignored
     *
     * products that already exist in [addFavoriteToCartViewItemsLiveData] will be ignored
     */
    private fun fetchNextPageOfWishlistProducts() {
        // A second call made while a load is running returns at once; it is not queued.
        if (isLoadingPage) {
            return
        }
        showLoading()
        isLoadingPage = true

        viewModelScope.launch {
            try {
                // Fetch states are built lazily from the wishlist cache, with one state per
                // wishlist starting at page 0. addToWishlist sets them back to null to force a
                // rebuild.
                if (wishlistFetchStates == null) {
                    val wishlists = wishlistRepository.getWishlistCache()
                    wishlistFetchStates = wishlists.values.map { WishlistFetchState(it.listId, 0) }
                }
                val fetchStates = wishlistFetchStates!!

                val fetchedProducts = mutableListOf<AddFavoriteToCartViewItem>()

                // Pages keep being fetched until at least one item survives filtering or every
                // wishlist is exhausted. For example, if page 0 of the first wishlist holds only
                // countdown products, the next pass fetches its page 1 before anything is posted.
                while (!didLoadAllProducts) {
                    if (fetchedProducts.isNotEmpty()) {
                        break
                    }

                    // A page of -1 marks a finished wishlist, so wishlists are drained one after
                    // another in the order of the cache's values.
                    val wishlistToUpdate =
                        fetchStates.firstOrNull { it.currentPage != -1 }
                    if (wishlistToUpdate == null) {
                        // All wishlists are fully fetched
                        didLoadAllProducts = true
                    } else {
                        // Fetch the next page for the first incomplete wishlist
                        val (nextPageItems, isEndOfStream) = wishlistRepository.getSelectedWishlistItemsForPage(
                            page = wishlistToUpdate.currentPage,
                            wishlistId = wishlistToUpdate.listId
                        )

                        // Advance the page, or mark the wishlist as fully fetched
                        if (isEndOfStream) {
                            // The end-of-stream flag from the repository decides when a wishlist
                            // is marked as finished.
                            wishlistToUpdate.currentPage = -1
                        } else {
                            wishlistToUpdate.currentPage += 1
                        }

                        // Products are filtered against the items already posted, not against this
                        // batch, before they are collected.
                        fetchedProducts += createAddFavoriteToCartViewItemsFromProducts(
                            wishlistID = wishlistToUpdate.listId,
                            products = nextPageItems
                        )
                    }
                }

                // Post the newly created AddFavoriteToCartViewItems to the LiveData
                if (fetchedProducts.isNotEmpty()) {
                    val existingItems = addFavoriteToCartViewItemsLiveData.value.orEmpty()
                    // The new items are appended after the existing ones, so earlier items keep
                    // their positions and their check states.
                    addFavoriteToCartViewItemsLiveData.postValue(
                        existingItems + fetchedProducts
                    )
                }

                // The guard and the loading indicator are reset only after the new items have been
                // posted.
                isLoadingPage = false
                hideLoading()
            } catch (e: WishlistException) {
                isLoadingPage = false
                hideLoading()
                logger.logError(
                    tag = Logger.getTAG(this@AddFavoriteToCartViewModel),
                    message = e.localizedMessage,
                    throwable = e
                )
                // After a wishlist failure the screen is dismissed with a generic message rather
                // than left partly loaded.
                dismissWithOptionalErrorLiveEvent.value =
                    resourceRepository.getString(R.string.common_something_went_wrong)
            }
        }
    }

    /**
     * The wishlist is written first. The view list changes only if that write succeeds; any
     * exception shows a generic error instead.
     */
    private fun addToWishlist(wishlistId: String, productWithVariantId: ProductWithVariantId) {
        viewModelScope.launch {
            try {
                // Add to the wishlist
                wishlistRepository.addItemToWishlistWithId(
                    wishlistId,
                    productWithVariantId.variantId,
                    productWithVariantId.product,
                    WishlistAddType.cart
                )

                val newItem = AddFavoriteToCartViewItem(
                    wishlistId,
                    productWithVariantId
                )

                // Add to list
                val newItems = addFavoriteToCartViewItemsLiveData.value.orEmpty()

                // The new item goes to the front, which is why position 0 is passed to
                // changeItemSelection just below.
                addFavoriteToCartViewItemsLiveData.value = listOf(newItem) + newItems

                // Select the new item and scroll to it
                changeItemSelection(true, newItem, 0)

                // Reset pagination so the wishlists are fetched again
                wishlistFetchStates = null
                // Pagination restarts from the rebuilt cache, and the variant just inserted is
                // then filtered out as a duplicate. If a page load is already running, the guard
                // makes this call return without restarting.
                fetchNextPageOfWishlistProducts()
            } catch (e: Exception) {
                showError(R.string.common_something_went_wrong)
            }
        }
    }

    /**
     * Updates the item's isChecked property, notifies the RecyclerView at the provided position
     * and updates the 'Add' button state.
     *
     * @param isChecked True to select the item, false to deselect it.
     * @param item The AddFavoriteToCartViewItem to update.
     * @param itemPosition The position of the item in the RecyclerView.
     */
    private fun changeItemSelection(
        isChecked: Boolean,
        item: AddFavoriteToCartViewItem,
        itemPosition: Int?
    ) {
        // The item is changed in place and the list instance stays the same. Observers therefore
        // learn of the change through the refresh event, not through a new list value.
        item.isChecked = isChecked
        itemPosition?.let {
            refreshAndScrollToPositionLiveEvent.value = it
        }
        // The flag is true while any item is checked. It is null when the list itself is null.
        showAddToCartButtonLiveData.postValue(
            addFavoriteToCartViewItemsLiveData.value?.any {
                it.isChecked
            }
        )
    }

    /**
     * Duplicates are matched by variantId alone. So the same variant saved in two wishlists
     * appears once, under the wishlist that was fetched first.
     */
    private fun createAddFavoriteToCartViewItemsFromProducts(
        wishlistID: String,
        products: List<ProductWithVariantId>,
    ): List<AddFavoriteToCartViewItem> {
        val items = mutableListOf<AddFavoriteToCartViewItem>()

        for (product in products) {
            val newItem = AddFavoriteToCartViewItem(wishlistID, product)

            val existingItem =
                addFavoriteToCartViewItemsLiveData.value?.firstOrNull { viewItem ->
                    viewItem.productWithVariantId.variantId ==
                            newItem.productWithVariantId.variantId
                }

            // Filter out countdown products or variants already added to the view
            if (!pdpCountdownTimerHelper.hasValidFutureMetafieldDate(product.product) &&
                existingItem == null
            ) {
                items.add(newItem)
            }
        }

        return items
    }
}
