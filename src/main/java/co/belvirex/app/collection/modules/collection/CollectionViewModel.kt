/*
 * Backs a collection screen. It resolves a collection by id, by handle or from a passed object,
 * then loads its products page by page through the repository's cancellable request, applying the
 * chosen sort or filter query. Products build up in one list, which is re-emitted with wishlist
 * flags and countdown-timer state each time it changes. Favourite clicks go to session checks, a
 * dialog for multiple wishlists or direct repository calls. A shared loading counter drives the
 * progress indicator, so every incrementLoading must be matched by a decrementLoading. onCreate
 * must run first, since it sets the view source and sort options before any collection is fetched.
 */
package co.belvirex.app.collection.modules.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.collection.utils.pokos.FilterDialogData
import co.belvirex.app.collection.utils.repositories.collection.CollectionRepository
import co.belvirex.app.collection.utils.repositories.collection.CollectionRepositoryInterface
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.modules.base.BaseWishlistViewModel
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.getApplicationName
import co.belvirex.app.utils.extensions.shopify.asProductWithVariantList
import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import co.belvirex.app.utils.extensions.shopify.getFirstVariant
import co.belvirex.app.utils.extensions.shopify.variantsRawIds
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelperInterface
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.app.utils.sealeds.exceptions.WishlistException
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.datamodel.models.pokos.RemoveFromWishlistParameter
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.WishlistAddType
import javax.inject.Inject
import kotlinx.coroutines.launch

class CollectionViewModel @Inject constructor(
    private val collectionRepository: CollectionRepositoryInterface = CollectionRepository(BelvirexBaseApplication.instance),
    private val appConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val logger: LogInterface = Logger,
    private val filterRepository: FilterRepositoryInterface? = collectionRepository.filterRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val pdpCountdownTimerHelper: PDPCountdownTimerHelperInterface = PDPCountdownTimerHelper(),
    cartRepository: CartRepositoryInterface = CartRepository,
) : BaseWishlistViewModel(resourceRepository = resourceRepository) {

    /**
     * Compared against the number of wishlists that hold a product in removeProductFromWishlist;
     * any other count opens the removal dialog.
     */
    companion object {
        const val MISSING_WISHLIST = 0
        const val SINGLE_WISHLIST = 1
    }

    val titleLiveData = MutableLiveData<String>()
    val productsLiveData = MutableLiveData<List<ProductWithVariant>>()
    val sortOptionsLiveData = MutableLiveData<List<BaseSortOption>>()
    val selectedSortIndexLiveData = MutableLiveData<Int>()
    val progressLiveData = MutableLiveData<Boolean>()
    val showFiltersDialogSingleEvent = SingleLiveEvent<FilterDialogData>()
    val showAddToWishlistDialogSingleEvent = SingleLiveEvent<AddToWishlistParameter>()
    val showRemoveFromWishlistDialogSingleEvent =
        SingleLiveEvent<RemoveFromWishlistParameter>()
    val hideFiltersSingleEvent = SingleLiveEvent<Unit>()
    /**
     * Taken straight from the cart repository, so the count follows cart changes made anywhere,
     * not only on this screen.
     */
    val productsCountLiveData: LiveData<Int> = cartRepository.itemsCountLiveData
    val favoriteDataSingleLiveEvent = SingleLiveEvent<CollectionListFavoriteSettingsData>()
    val noSessionSingleLiveEvent = SingleLiveEvent<Pair<String, Storefront.Product>>()
    val genericErrorLiveData = SingleLiveEvent<Int>()
    val showFiltersButtonLiveData = MutableLiveData<Boolean>()
    val showProductDetailsLiveEvent = SingleLiveEvent<ProductWithIntentParams>()
    val searchBarLiveData = MutableLiveData<String>()

    /**
     * Assigning a collection reloads its filter categories and fills the search bar (advanced
     * search) or the title, but only while that LiveData has no value, so a title passed to
     * onCreate is kept.
     */
    private var collection: Storefront.Collection? = null
        set(value) {
            field = value
            fetchFilterCategories()
            if (viewSource == CollectionViewSource.advanced_search && searchBarLiveData.value == null) {
                searchBarLiveData.postValue(collection?.getFilteredTitle())
            } else if (titleLiveData.value == null) {
                titleLiveData.postValue(collection?.getFilteredTitle())
            }
        }
    private var viewSource: CollectionViewSource? = null
    /**
     * Accumulates every page fetched so far; postProductsLiveData appends to it and clearData
     * empties it before a new sort or filter.
     */
    private val products = ArrayList<Storefront.Product>()
    private var selectedSortOption: BaseSortOption? = null
    private var fetchProductsRequest: CancellableRequest? = null
    private var filterQuery: FilterQuery? = null
    private var isLoadingMoreItems = false
    /**
     * An empty list hides the filters button through this setter, which also covers a failed
     * category fetch.
     */
    private var filterCategories: List<FilterCategory> = listOf()
        set(value) {
            field = value
            showFiltersButtonLiveData.postValue(value.isNotEmpty())
        }

    /**
     * Counts outstanding loads from several coroutines and callbacks; the progress indicator stays
     * visible while the count is above zero, e.g. a collection fetch and a filter fetch give 2,
     * and it hides only after both decrement.
     */
    @set:Synchronized
    private var loadingCount = 0
        set(value) {
            field = value
            progressLiveData.postValue(value > 0)
        }

    init {
        // Runs once at construction, before onCreate starts any fetch.
        collectionRepository.init()
    }

    fun onCreate(
        title: String?,
        collectionId: String?,
        collectionShopifyId: String?,
        collectionHandle: String?,
        collection: Storefront.Collection?,
        source: CollectionViewSource?
    ) {
        this.viewSource = source
        setupSortOptions()
        setupFavoriteData()
        // A Shopify id wins when given, converted through rawIdHelper, and otherwise the plain
        // collectionId is used; fetchCollection then prefers this id over the handle.
        val id = collectionShopifyId?.let(rawIdHelper::toCollectionId) ?: collectionId
        setupProductsList(title, id, collectionHandle, collection)
    }


    /**
     * Posting an empty list adds nothing but re-emits the existing products with freshly read
     * wishlist flags; when no products are loaded it emits nothing.
     */
    fun refreshFavorites() {
        postProductsLiveData(listOf())
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a pending page request so its callbacks do not post into a cleared model.
        fetchProductsRequest?.cancel()
    }

    fun onListBottomReached() {
        loadProducts(fetchNextPage = true)
    }

    /**
     * Sort and filters are exclusive: the sort is set after clearData, which had nulled it, and
     * the load drops any filter query.
     */
    fun sortItemSelected(
        index: Int,
        sortOption: BaseSortOption
    ) {
        clearData()
        selectedSortIndexLiveData.postValue(index)
        selectedSortOption = sortOption
        loadProducts(clearFilters = true)
    }

    fun showFilters() {
        collection?.let { collection ->
            val defaultFilters =
                    filterQuery?.filterCategories?.flatMap { it.filters } ?: listOf()
            showFiltersDialogSingleEvent.postValue(
                    FilterDialogData(
                            collection,
                            defaultFilters,
                            filterCategories
                    )
            )
        }
    }

    fun applyFilters(
        filterQuery: FilterQuery
    ) {
        clearData()
        // Without filters the screen goes back to the first sort option; with filters the sort
        // selection is removed, index -1.
        if (filterQuery.hasFilters) {
            this.filterQuery = filterQuery
            loadProducts(removeSortSelection = true)
        } else {
            setupSelectedSortWithDefaultOption()
            loadProducts(clearFilters = true)
        }
    }

    fun onFavoriteClicked(markAsFavorite: Boolean, product: Storefront.Product) {
        // The session check comes first, so an expired token shows the sign-in message for both
        // adding and removing.
        when {
            preferencesHelper.getUserToken().isExpired() -> showNoSessionMessage(product)
            markAsFavorite -> markAsFavorite(product)
            else -> removeProductFromWishlist(product)
        }
    }

    fun onProductLaunched(productLaunched: Storefront.Product) {
        val currentState = productsLiveData.value ?: return
        // indexOfFirst gives -1 when the product is absent, and getOrNull(-1) is null, so an
        // unknown product changes nothing but the list is still re-posted.
        val productIndex = currentState.indexOfFirst { it.product.id == productLaunched.id }

        if (pdpCountdownTimerHelper.hasValidFutureMetafieldDate(productLaunched)) {
            val date = pdpCountdownTimerHelper.getDateFromCountdownTimerMetafield(productLaunched)
            currentState.getOrNull(productIndex)?.countdownTimerStateHolder?.calculateRemainingTime(
                date
            )
        } else {
            currentState.getOrNull(productIndex)?.countdownTimerStateHolder = null
        }

        // Posts the same list instance so observers redraw the countdown state that was changed in
        // place.
        productsLiveData.postValue(currentState)
    }

    fun onProductClicked(productWithIntentParams: ProductWithIntentParams) {
        showProductDetailsLiveEvent.value = productWithIntentParams
    }

    private fun markAsFavorite(product: Storefront.Product) {
        // With several wishlists the user picks one in a dialog; otherwise the product goes
        // straight into the single wishlist.
        when (wishlistRepository.supportsMultiWishlist) {
            true -> showAddToWishlistDialogSingleEvent.postValue(
                    AddToWishlistParameter(
                            product,
                            null,
                            wishlistAddType = WishlistAddType.collection,
                            collectionId = collection?.id?.toString(),
                            collectionTitle = collection?.getFilteredTitle()
                    )
            )

            false -> addProductToSingleWishlist(product)
        }
    }

    private fun setupSortOptions() {
        collectionRepository.sortOptions.let { sortOptions ->
            sortOptionsLiveData.postValue(sortOptions)
            setupSelectedSortWithDefaultOption()
        }
    }

    private fun setupSelectedSortWithDefaultOption() {
        // Selects the first option at index 0, or index -1 when the repository offers no sort
        // options.
        collectionRepository.sortOptions.firstOrNull().let {
            selectedSortOption = it
            selectedSortIndexLiveData.postValue(if (it != null) 0 else -1)
        }
    }

    private fun removeSortSelection() {
        selectedSortOption = null
        selectedSortIndexLiveData.postValue(-1)
    }

    private fun setupProductsList(
        title: String?,
        collectionId: String?,
        collectionHandle: String?,
        collection: Storefront.Collection?
    ) {
        // An explicit title is shown at once, before the collection arrives, in the same place the
        // collection setter would use for this view source.
        title?.let {
            if (viewSource == CollectionViewSource.advanced_search) {
                searchBarLiveData.postValue(it)
            } else {
                titleLiveData.postValue(it)
            }

        }

        viewModelScope.launch {
            try {
                // The wishlist cache is filled before products load, so their favourite flags can
                // be computed from it.
                if (wishlistRepository.isWishlistEnabled && userRepository.isUserLoggedIn()) {
                    wishlistRepository.initializeWishlistCache()
                }
                fetchCollection(collectionId, collectionHandle, collection)
            } catch (e: Exception) {
                onFetchCollectionFailure(e)
            }
        }

        // Hides filters when the app settings define no filter categories, apart from the
        // per-collection check in fetchFilterCategories.
        if (appConfiguration.settings?.filterCategories.isNullOrEmpty()) {
            hideFiltersSingleEvent.call()
        }
    }

    internal suspend fun fetchCollection(
        collectionId: String?,
        collectionHandle: String?,
        collection: Storefront.Collection?
    ) {
        // Id takes priority over handle; only when both are null is the passed collection object
        // used, and it may be null too.
        when {
            collectionId != null -> fetchCollectionById(collectionId)
            collectionHandle != null -> fetchCollectionByHandle(collectionHandle)
            else -> setupCollection(collection)
        }
    }

    internal suspend fun fetchCollectionById(collectionId: String) {
        try {
            // Success and failure each decrement once, balancing this increment.
            incrementLoading()
            val collection = collectionRepository.fetchCollectionById(collectionId)
            onFetchCollectionSuccess(collection)
        } catch (e: Exception) {
            onFetchCollectionFailure(e)
        }
    }

    internal suspend fun fetchCollectionByHandle(collectionHandle: String) {
        try {
            incrementLoading()
            val collection =
                    collectionRepository.fetchCollectionByHandle(collectionHandle)
            onFetchCollectionSuccess(collection)
        } catch (e: Exception) {
            onFetchCollectionFailure(e)
        }
    }

    /**
     * Setting the field triggers the filter fetch and title update; analytics is logged only for a
     * non-null collection, and loadProducts returns at once when the collection is null.
     */
    private fun setupCollection(collection: Storefront.Collection?) {
        this.collection = collection
        collection?.let {
            analyticsHelper.logCollectionViewed(it, viewSource)
        }
        loadProducts()
    }

    private fun onFetchCollectionSuccess(collection: Storefront.Collection?) {
        setupCollection(collection)
        decrementLoading()
    }

    private fun onFetchCollectionFailure(exception: Exception) {
        logger.logError(
                Logger.getTAG(this),
                "Error loading collection: " + exception.message,
                exception
        )
        // Shows the collection-unavailable message by resource id rather than the exception text.
        genericErrorLiveData.postValue(R.string.collection_unavailable_message)
        decrementLoading()
    }

    private fun loadProducts(
        fetchNextPage: Boolean = false,
        clearFilters: Boolean = false,
        removeSortSelection: Boolean = false
    ) {
        // Without a collection nothing loads, and the flags below, such as clearFilters, are not
        // applied either.
        val collection = collection ?: return

        // A request only starts when none is in flight and the repository reports more pages.
        // isLoadingMoreItems is reset by the success and failure callbacks or by clearData, so a
        // failed fetch does not block later calls.
        if (!isLoadingMoreItems && collectionRepository.canFetchMore) {
            // Filters and sort are changed only once the request is sure to start, so a skipped
            // call leaves them as they were.
            if (clearFilters) {
                filterQuery = null
            }

            if (removeSortSelection) {
                this.removeSortSelection()
            }

            // Cancels any earlier request so results from a superseded sort or filter are not
            // appended.
            fetchProductsRequest?.cancel()

            isLoadingMoreItems = true
            incrementLoading()
            // The success callback appends the page and the failure callback only logs; both clear
            // the in-flight flag and decrement the loading count.
            fetchProductsRequest = collectionRepository.fetchCollectionProducts(
                    collection,
                    selectedSortOption,
                    filterQuery,
                    fetchNextPage,
                    {
                        postProductsLiveData(it)
                        isLoadingMoreItems = false
                        decrementLoading()
                    },
                    {
                        logger.logError("LoadMoreProducts", it?.localizedMessage, it)
                        isLoadingMoreItems = false
                        decrementLoading()
                    }
            )
        }
    }

    /**
     * Tells the view whether the wishlist feature is on and whether the session token has expired,
     * which sets how favourite buttons appear.
     */
    private fun setupFavoriteData() {
        favoriteDataSingleLiveEvent.postValue(
                CollectionListFavoriteSettingsData(
                        wishlistRepository.isWishlistEnabled,
                        preferencesHelper.getUserToken().isExpired()
                )
        )
    }

    /**
     * Rebuilds the list from the accumulated products so favourite flags reflect the wishlists of
     * the user who has just signed in.
     */
    fun onLogIn() {
        val productsWithVariants = updateAllProductsWishlistFlag(products.asProductWithVariantList())
        setupFavoriteData()
        productsLiveData.postValue(productsWithVariants)
    }

    private fun fetchFilterCategories() {
        viewModelScope.launch {
            // Read inside the coroutine, so a collection replaced in the meantime through
            // updateCollection is the one used.
            val collection = collection ?: return@launch
            incrementLoading()
            // The try/catch forms an expression: the repository's categories, or an empty list
            // when the repository is missing, returns null or throws; the finally block only
            // balances the loading count.
            try {
                filterRepository?.getFilterCategories(collection)
                        ?: throw AsyncException.NullDataException("Null filter categories")
            } catch (e: Exception) {
                listOf()
            } finally {
                decrementLoading()
            }.let { filterCategories ->
                this@CollectionViewModel.filterCategories = filterCategories
            }
        }
    }

    private fun postProductsLiveData(
        newProducts: List<Storefront.Product>
    ) {
        // Skips emitting only when both the new page and the accumulated list are empty; an empty
        // page with 20 loaded products still re-emits those 20, which refreshFavorites relies on.
        if (newProducts.plus(products).isEmpty()) return
        products.addAll(newProducts)
        // A new ProductWithVariant list is built on each call, then favourite flags and countdown
        // timers are set on it.
        val productsWithVariants = updateAllProductsWishlistFlag(products.asProductWithVariantList())
        productsLiveData.postValue(updateAllProductsLaunched(productsWithVariants))
    }

    /**
     * Clearing the in-flight flag lets the following loadProducts start while a request is
     * pending; that load cancels the old request.
     */
    private fun clearData() {
        isLoadingMoreItems = false
        selectedSortOption = null
        products.clear()
        filterQuery = null
        collectionRepository.resetRequests()
    }

    private fun incrementLoading() {
        loadingCount += 1
    }

    private fun decrementLoading() {
        loadingCount -= 1
    }

    private fun addProductToSingleWishlist(product: Storefront.Product) {
        viewModelScope.launch {
            try {
                // A product without a first variant cannot be added and goes to the error event.
                val firstVariant = product.getFirstVariant()
                        ?: throw WishlistException.AddToWishlistException()
                val productId = rawIdHelper.rawId(firstVariant)
                // Uses the first cached wishlist; with an empty cache nothing is added, but
                // favourites are still refreshed.
                val wishlistId = wishlistRepository.getWishlistCache().values.firstOrNull()?.listId

                wishlistId?.let {
                    wishlistRepository.addItemToWishlistWithId(
                            wishlistId = it,
                            variantRawId = productId,
                            product = product,
                            wishlistAddType = WishlistAddType.collection,
                            collectionId = collection?.id?.toString(),
                            collectionTitle = collection?.getFilteredTitle()
                    )
                }
                // Refreshing after success and after failure both redraw the heart from the
                // repository's state, undoing an optimistic toggle when the add fails.
                refreshFavorites()
            } catch (e: WishlistException) {
                sendUpdateWishlistErrorEvent(e)
                refreshFavorites()
            }
        }
    }

    private fun removeProductFromWishlist(product: Storefront.Product) {
        // Counts the wishlists holding this raw id to choose between an error, a direct removal
        // and a selection dialog.
        val variantId = rawIdHelper.rawId(product)
        val wishList = wishlistRepository.getWishlistsForProduct(variantId)
        when (wishList.size) {
            MISSING_WISHLIST -> handleWishlistError(WishlistException.RemoveFromWishlistException())
            SINGLE_WISHLIST -> removeProductFromSingleWishlist(product, wishList.first().listId)
            else -> showRemoveFromWishlistDialogSingleEvent.postValue(
                    RemoveFromWishlistParameter(
                            product
                    )
            )
        }
    }

    private fun removeProductFromSingleWishlist(product: Storefront.Product, wishlistId: String) {
        viewModelScope.launch {
            try {
                wishlistRepository.removeProductFromWishList(
                        wishlistId = wishlistId,
                        product = product
                )
                refreshFavorites()
            } catch (e: Exception) {
                handleWishlistError(e)
            }
        }
    }

    private fun handleWishlistError(exception: Exception) {
        // A product with no variants to remove fails silently; every other error shows the error
        // event and redraws favourites.
        when (exception) {
            is WishlistException.NoVariantsToRemoveFromWishlistException -> {} // no op
            else -> {
                sendUpdateWishlistErrorEvent(exception)
                refreshFavorites()
            }
        }
    }

    private fun updateAllProductsWishlistFlag(products: List<ProductWithVariant>): List<ProductWithVariant> {
        // Converted to a set so each variant lookup in isProductInWishlist is a hash check.
        val wishlistVariantsIds = wishlistRepository.getAllFavoriteVariantIds().toSet()
        // With no favourite ids the flags keep their default, false: callers pass a list freshly
        // built from the products, so a product that was removed last shows as not favourite.
        if (wishlistVariantsIds.isEmpty()) return products

        // Flags are written into the given objects, so the returned list is the same instance.
        products.forEach { product ->
            product.isFavorite = product.product.isProductInWishlist(wishlistVariantsIds)
        }

        return products
    }

    private fun updateAllProductsLaunched(products: List<ProductWithVariant>): List<ProductWithVariant> {
        // Without a countdown block configured, timer holders are left as they are.
        if (!pdpCountdownTimerHelper.hasCountdownTimerBlock()) return products

        products.forEach { product ->
            if (pdpCountdownTimerHelper.hasValidFutureMetafieldDate(product.product)) {
                val date = pdpCountdownTimerHelper.getDateFromCountdownTimerMetafield(product.product)
                // An existing holder is recalculated in place rather than replaced, so each
                // product keeps its holder object across emissions; products without a valid
                // future date lose it.
                if (product.countdownTimerStateHolder == null) {
                    product.countdownTimerStateHolder = CountdownTimerStateHolder().apply {
                        calculateRemainingTime(date)
                    }
                } else {
                    product.countdownTimerStateHolder?.calculateRemainingTime(date)
                }
            } else {
                product.countdownTimerStateHolder = null
            }
        }

        return products
    }

    private fun Storefront.Product.isProductInWishlist(wishlistVariantsIds: Set<String>): Boolean {
        // A product counts as favourite when any of its variants' raw ids is in the wishlist set,
        // not only the first variant's.
        return variantsRawIds(rawIdHelper).any { it in wishlistVariantsIds }
    }

    private fun showNoSessionMessage(product: Storefront.Product) {
        noSessionSingleLiveEvent.postValue(Pair(getNoSessionMessage(), product))
    }

    private fun getNoSessionMessage(): String {
        // The message asks the user to create an account when sign-up is enabled and to sign in
        // otherwise, with the application name filled in.
        return when (appConfiguration.isAccountCreationEnabled) {
            true -> resourceRepository.getString(R.string.common_create_account_to_save_favorites, BelvirexBaseApplication.instance.getApplicationName())
            else -> resourceRepository.getString(R.string.common_sign_in_to_save_favorites, BelvirexBaseApplication.instance.getApplicationName())
        }
    }

    /**
     * Goes through the setter, so filter categories reload and the title may update, but the
     * products list is not reloaded.
     */
    fun updateCollection(collection: Storefront.Collection) {
        this.collection = collection
    }

}
