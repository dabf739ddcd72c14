/*
 * Keeps the session's wishlists in one in-memory map keyed by list id, backed by whichever
 * wishlist data source is enabled. The source is picked lazily on first use, and the map is filled
 * from fetchAllWishlists on the first read that finds it empty; initializeWishlistCache is meant
 * to run before the other calls. Changes go to the data source first, and on success the map is
 * updated from the result, while lookups such as getWishlistsForProduct read only the map. Pages
 * of products are built by slicing a list's items eight at a time and resolving them through the
 * Shopify products source. onLogout drops the source, the map and the selected id together.
 */
package co.belvirex.app.utils.repositories.wishlist

import co.belvirex.app.R
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.dataSources.wishlist.SimplisticDataSource
import co.belvirex.app.utils.dataSources.wishlist.SwymListDataSource
import co.belvirex.app.utils.dataSources.wishlist.BelvirexWishlistDataSource
import co.belvirex.app.utils.dataSources.wishlist.WishlistDataSourceInterface
import co.belvirex.app.utils.extensions.shopify.getImageUrl
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.variantsRawIds
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.WishlistException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.wishlist.WishItem
import co.belvirex.datamodel.models.wishlist.Wishlist
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import com.shopify.buy3.Storefront.Product
import com.belvirex.tracker.events.WishlistAddType
import com.belvirex.tracker.events.WishlistType
import kotlin.math.ceil

object WishlistRepository : WishlistRepositoryInterface {

    private val logger: LogInterface = Logger
    /**
     * Number of wish items per page. Products for a wishlist are fetched page by page.
     */
    private const val pageSize = 8

    /**
     * Stays null until getDataSource resolves it, and again after onLogout; when no source is
     * enabled it remains null, so each getDataSource call runs setDataSource again.
     */
    private var dataSource: WishlistDataSourceInterface? = null

    /**
     * Holds only the id; getSelectedWishlist looks it up in the cache each time, so it yields null
     * once that id is no longer cached.
     */
    private var selectedWishlistId: String? = null
    /**
     * Keyed by listId and insertion-ordered (mutableMapOf and associateBy both give a
     * LinkedHashMap); the first entry is the default selection and the fallback after a delete. An
     * empty map is read as not loaded, so getWishlistCache fetches again whenever it is empty.
     */
    private var cachedWishlistsWithContents: MutableMap<String, Wishlist> = mutableMapOf()

    /**
     * Evaluated once, when the object is initialized: 3 when Swym is enabled at that moment,
     * otherwise 1.
     */
    override val minimumTitleLength: Int = when (isSwymEnabled) {
        true -> {
            3
        }
        else -> {
            1
        }
    }

    private fun getDataSource(): WishlistDataSourceInterface? {
        if (dataSource == null) {
            dataSource = setDataSource()
        }
        return dataSource
    }

    private val isSimplisticEnabled get() = SimplisticDataSource.isEnabled()
    private val isSwymEnabled get() = SwymListDataSource.isEnabled
    private val isBelvirexWishlistEnabled get() = BelvirexWishlistDataSource.isEnabled

    /**
     * True when any one of the three sources reports itself enabled, independent of which one
     * setDataSource would pick.
     */
    override val isWishlistEnabled
        get() = isSimplisticEnabled || isBelvirexWishlistEnabled || isSwymEnabled

    override val supportsMultiWishlist
        get() = !isSimplisticEnabled // Simplistic data source doesn't support multiple wishlists

    /**
     * Sets up the data source and loads the wishlist cache.
     *
     * Call this in a coroutine before any of the other functions.
     */
    override suspend fun initializeWishlistCache() {
        // getDataSource already stores the source; the call that matters is getWishlistCache,
        // which fetches every list if the map is empty.
        dataSource = getDataSource()
        getWishlistCache()
    }

    override suspend fun getSelectedWishlist(): Wishlist? {
        dataSource = getDataSource()
        val cache = getWishlistCache()
        // With no selection yet, defaults to the first entry in map order, which is the first
        // fetched list or a newly created one, since createNewWishlist puts it first.
        if (selectedWishlistId == null && cache.any()) {
            selectedWishlistId = cache.values.first().listId
        }
        return selectedWishlistId?.let {
            cache[it]
        }
    }

    override suspend fun setSelectedWishlist(wishlist: Wishlist) {
        selectedWishlistId = wishlist.listId
    }

    override suspend fun getSelectedWishlistItemsForPage(
        page: Int,
        wishlistId: String,
        rawIdHelper: RawIdHelperInterface
    ): Pair<List<ProductWithVariantId>, Boolean> {
        // Pages are zero-based: page p covers items p*8 until p*8+8. With 17 items pageCount is 3,
        // pages 0, 1 and 2 return 8, 8 and 1 products, and page 4 is past the end. The count reads
        // the cache without loading it, while getWishlistByWishlistId below does load it.
        val pageCount = getProductPageCount(wishlistId)
        val isPastEndOfPages = page > pageCount
        // The Boolean is true when the caller should stop paging: the page exceeds the page count,
        // or any step below threw.
        return try {
            if (isPastEndOfPages) {
                return Pair(listOf(), true)
            } else {
                val selWishlist = getWishlistByWishlistId(wishlistId)
                val pageItems = getPageWishItems(selWishlist, page).toList()

                // Wish items store raw product ids; rawIdHelper converts each to the id form
                // findProductsById takes, and rawId(product) maps back for matching below.
                val productIdList = pageItems.map { wishItem ->
                    rawIdHelper.toProductId(wishItem.productId)
                }
                val entireUnsortedProducts =
                    ShopifyProductsDataSource.findProductsById(productIdList)

                // We need to match the associated variantID with the product
                val pageProducts = mutableListOf<ProductWithVariantId>()
                // Walking pageItems instead of the fetched products keeps the wishlist's order. A
                // wish item whose product was not returned is dropped, and two items of one
                // product with different variants each get an entry sharing the same Product.
                pageItems.forEach { wishItem ->
                    entireUnsortedProducts.find { product ->
                        wishItem.productId == rawIdHelper.rawId(product)
                    }?.let { product ->
                        pageProducts.add(
                            ProductWithVariantId(
                                product = product,
                                variantId = wishItem.variantId
                            )
                        )
                    }
                }

                Pair(pageProducts, false)
            }
        } catch (e: Exception) {
            logger.logError(
                TAG,
                e.localizedMessage,
                e
            )
            Pair(listOf(), true)
        }
    }

    override suspend fun getWishlistCache(): Map<String, Wishlist>  {
        // A user with no lists, or a failed fetch, leaves the map empty, so every call fetches
        // again. The live map itself is returned, so callers see later in-place updates but not
        // the new map onLogout assigns.
        if (cachedWishlistsWithContents.isEmpty()) {
            cachedWishlistsWithContents = mapWishlistsToIds()
        }

        return cachedWishlistsWithContents
    }

    override suspend fun addItemToWishlistWithId(
        wishlistId: String,
        variantRawId: String,
        product: Product,
        wishlistAddType: WishlistAddType,
        collectionId: String?,
        collectionTitle: String?
    ): Wishlist {
        return try {
            // Null when nothing is cached for wishlistId; the data source receives that null as
            // is.
            val selectedWishlist = cachedWishlistsWithContents[wishlistId]
            // A missing source or a null result throws inside the try, so it is logged and
            // replaced by a new AddToWishlistException like any other failure.
            val updatedWishlist = getDataSource()?.addItemToWishlist(
                variantRawId = variantRawId,
                product = product,
                selectedWishlist = selectedWishlist
            ) ?: throw WishlistException.AddToWishlistException()

            // The cache is written before the analytics call, so an exception from logging still
            // leaves the added item cached while the caller gets AddToWishlistException.
            cachedWishlistsWithContents[wishlistId] = updatedWishlist

            // The chosen variant object for the analytics event, found by raw id; null when no
            // variant of the product matches.
            val selectedVariant = product.getVariantsObjects()?.firstOrNull {
                RawIdHelper.rawId(it) == variantRawId
            }

            AnalyticsHelper.newInstance().logFavoritedItem(
                product = product,
                variant = selectedVariant,
                wishlistAddType = wishlistAddType,
                wishlistType = getWishlistType(),
                wishlist = updatedWishlist,
                collectionId = collectionId,
                collectionTitle = collectionTitle
            )

            updatedWishlist

        } catch (e: Exception) {
            logger.logError(
                TAG,
                e.localizedMessage,
                e
            )
            throw WishlistException.AddToWishlistException()
        }
    }

    override suspend fun removeVariantFromWishlist(
        wishlistId: String,
        variantIdToRemove: String,
        product: Product,
        rawIdHelper: RawIdHelperInterface
    ): Wishlist {
        // getValue throws NoSuchElementException for an uncached id, and it runs outside the try,
        // so that case is not turned into RemoveFromWishlistException.
        val selectedWishlist = cachedWishlistsWithContents.getValue(wishlistId)

        // Removing one variant removes every variant of the same product that this list holds; see
        // getCachedVariantIdsToRemove.
        val variantIdsToRemove = getCachedVariantIdsToRemove(
            wishlistId = wishlistId,
            variantIdToRemove = variantIdToRemove,
            product = product,
            rawIdHelper = rawIdHelper
        )

        // The variant is not in the cached list, so the data source is not called.
        if (variantIdsToRemove.isEmpty()) {
            return selectedWishlist
        }

        return try {
            val updatedWishlist = getDataSource()?.removeVariantsFromWishlist(
                variantIdList = variantIdsToRemove,
                product = product,
                selectedWishlist = selectedWishlist
            )
            // A missing source or null result makes !! throw, which the catch turns into
            // RemoveFromWishlistException.
            updatedWishlist!!.also {
                // Update cache
                cachedWishlistsWithContents[wishlistId] = it
            }
        } catch (e: Exception) {
            logger.logError(
                TAG,
                e.message,
                e
            )
            throw WishlistException.RemoveFromWishlistException()
        }
    }

    override suspend fun removeProductFromWishList(
        wishlistId: String,
        product: Product,
        rawIdHelper: RawIdHelperInterface
    ) {
        try {
            val productId = rawIdHelper.rawId(product)
            val variantsToRemove: List<String> = findVariantInWishlist(wishlistId, productId)
            // Each removeVariantFromWishlist call already removes all cached variants of the
            // product. Once the returned list no longer holds them, later iterations find nothing
            // and return without a data-source call. Example: the list holds A and B of one
            // product; the first call removes [A, B], the second finds B gone.
            variantsToRemove.forEach { variantId ->
                removeVariantFromWishlist(wishlistId, variantId, product, rawIdHelper)
            }
        } catch (e: java.lang.Exception) {
            logger.logError(
                TAG,
                e.message,
                e
            )
            throw WishlistException.RemoveFromWishlistException()
        }
    }

    override suspend fun updateWishItemInWishlist(
        wishlistId: String,
        product: Product,
        newVariantId: String,
        oldVariantId: String,
        rawIdHelper: RawIdHelperInterface
    ): Wishlist {
        return try {
            val selectedWishlist = cachedWishlistsWithContents[wishlistId]
            val selectedWishlistVariants = selectedWishlist?.items?.map { it.variantId } ?: listOf()

            val updatedWishlist: Wishlist
            // The variant we want to update is already in the wish list, no need for action.
            if (selectedWishlistVariants.contains(newVariantId)) {
                // Non-null here, since the variant ids it was tested against came from
                // selectedWishlist. oldVariantId stays in the list in this case.
                updatedWishlist = selectedWishlist!!
            } else {
                // A missing source or null result throws a plain Exception with no message, so
                // UpdateWishlistItemException then carries a null message.
                updatedWishlist = getDataSource()?.updateVariantInWishlist(
                    product = product,
                    updatedVariantId = newVariantId,
                    oldVariantId = oldVariantId,
                    selectedWishlist = cachedWishlistsWithContents[wishlistId]
                ) ?: throw Exception()
                // Update cache
                cachedWishlistsWithContents[wishlistId] = updatedWishlist
            }
            updatedWishlist
        } catch (e: Exception) {
            logger.logError(
                TAG,
                e.message,
                e
            )
            throw WishlistException.UpdateWishlistItemException(e.message)
        }
    }

    override suspend fun updateWishlistName(newName: String, wishlist: Wishlist): Wishlist {

        try {
            // Names are checked against every cached list, including the one being renamed, so
            // renaming Gifts to Gifts stores Gifts 2.
            val updatedName = incrementListNameIfNeeded(newName)

            val updatedList = getDataSource()?.updateWishlistName(updatedName, wishlist)
                ?: throw Exception()

            // Update cache
            cachedWishlistsWithContents.put(wishlist.listId, updatedList)

            return updatedList
        } catch (e: java.lang.Exception) {
            logger.logError(
                TAG,
                e.message,
                e
            )
            throw WishlistException.UpdateWishlistNameException(e.message)
        }
    }

    override suspend fun deleteWishlist(wishlistId: String, resourceRepository: ResourceRepositoryInterface): Wishlist {
        // Returned when there is no other list to show: the delete failed, or no list remains in
        // the cache afterwards.
        val defaultWishlist = Wishlist(
            items = listOf(),
            listName = resourceRepository.getString(R.string.wishlist_default_name)
        )

        try {
            // With no data source the call is skipped, and the cache entry is still removed below.
            getDataSource()?.deleteWishlist(wishlistId)
        } catch (e: java.lang.Exception) {
            logger.logError(
                TAG,
                e.message,
                e
            )
            // A failed delete leaves the cache untouched.
            return defaultWishlist
        }

        return try {
            // Removing the key from keys also removes its entry from the map.
            cachedWishlistsWithContents.keys.remove(wishlistId)
            // The first remaining list in insertion order; selectedWishlistId is not changed here.
            cachedWishlistsWithContents.keys.firstOrNull()?.let {
                cachedWishlistsWithContents[it]
            } ?: defaultWishlist
        } catch (e: java.lang.Exception) {
            logger.logError(
                TAG,
                e.message,
                e
            )
            return defaultWishlist
        }
    }

    override suspend fun createNewWishlist(wishlistName: String): Wishlist {
        try {
            val cleanName = incrementListNameIfNeeded(wishlistName)
            val wishlist = getDataSource()?.createNewWishlist(cleanName)

            // The snapshot is needed because the map is cleared and refilled so the new list
            // becomes the first entry, followed by the existing lists in their old order.
            val oldCache = cachedWishlistsWithContents.entries.toList()

            cachedWishlistsWithContents.clear()
            cachedWishlistsWithContents[wishlist!!.listId] = wishlist
            oldCache.forEach {
                cachedWishlistsWithContents[it.key] = it.value
            }
            selectedWishlistId = wishlist.listId
            return wishlist
        } catch (e: Exception) {
            // Failures here are not logged; they are wrapped in CreateWishlistException with the
            // underlying message.
            throw WishlistException.CreateWishlistException(e.message)
        }
    }

    override fun favoritesHaveChanged(wishlist: Wishlist): Boolean {
        // A list with no cached entry compares its name against null. After the name, variant ids
        // are compared as ordered lists, so [A, B] against [B, A] counts as a change.
        val current = cachedWishlistsWithContents[wishlist.listId]
        val oldIds = current?.items?.map { it.variantId } ?: listOf()

        val nameMatches = current?.listName == wishlist.listName

        if (!nameMatches) {
            return true
        }

        val newCache = wishlist.items

        val newIds = newCache.map { it.variantId }

        return oldIds != newIds
    }

    override suspend fun getWishlistByWishlistId(wishlistId: String): Wishlist {
        return try {
            // Loads the cache if it is empty; an unknown id throws inside the try and surfaces as
            // FetchWishlistException.
            getWishlistCache()[wishlistId] ?: throw Exception()
        } catch (e: java.lang.Exception) {
            logger.logError(
                TAG,
                e.message,
                e
            )
            throw WishlistException.FetchWishlistException()
        }
    }

    override fun isProductInAnyList(productId: String?, variantId: String?): Boolean {
        return getWishlistsForProduct(productId, variantId).isNotEmpty()
    }

    /**
     * Reads only the cache. A non-empty variantId takes precedence and productId is then ignored;
     * with both null or empty nothing matches and the result is empty.
     */
    override fun getWishlistsForProduct(productId: String?, variantId: String?): List<Wishlist> {
        return this.cachedWishlistsWithContents.values.filter { wishlist ->
            wishlist.items.any {
                if (!variantId.isNullOrEmpty()) {
                    it.variantId == variantId
                } else if (!productId.isNullOrEmpty()) {
                    it.productId == productId
                } else {
                    false
                }
            }
        }
    }

    /**
     * Ids held by several lists appear once, in first-seen order.
     */
    override fun getAllFavoriteVariantIds(): List<String> {
        return this.cachedWishlistsWithContents.values.flatMap { wishlist ->
            wishlist.items.map { it.variantId }
        }.distinct()
    }

    override suspend fun getWishlistImageUrl(wishlistId: String): String? {
        return try {

            // Null when the list is not cached or has no items; the image comes from the first
            // item's product, using that item's variant when the product still has it.
            val wishlist = this.cachedWishlistsWithContents[wishlistId] ?: return null

            val firstItem = wishlist.items.firstOrNull()
                ?: return null
            val productId = RawIdHelper.toProductId(firstItem.productId)
            val product = ShopifyProductsDataSource.findProductById(productId)
            val firstVariant = product?.getVariantsObjects()?.firstOrNull {
                RawIdHelper.rawId(it) == firstItem.variantId
            }
            product?.getImageUrl(variant = firstVariant)

        } catch (e: java.lang.Exception) {
            logger.logError(
                TAG,
                e.message,
                e
            )
            throw WishlistException.ImageUrlWishlistException()
        }
    }

    override fun onLogout() {
        // The selected id is cleared as well, so after logging in again getSelectedWishlist
        // defaults to the first fetched list.
        selectedWishlistId = null
        cachedWishlistsWithContents = mutableMapOf()
        // Clearing the source makes the next access choose again from the enabled flags.
        dataSource = null
    }

    private fun findVariantInWishlist(wishlistId: String, productId: String): List<String> {
        // Goes over every cached list, but the listId test keeps only items of wishlistId;
        // productId is a raw id, like WishItem.productId.
        return this.cachedWishlistsWithContents.values.map {
            it.items.filter {wishItem ->
                wishItem.productId == productId && it.listId == wishlistId
            }
        }.flatten().map {
            it.variantId
        }
    }

    @Throws
    private fun setDataSource(): WishlistDataSourceInterface? {
        val source = when {
            // Checked in priority order. When several sources are enabled, Simplistic wins over
            // Swym, and Swym over the Belvirex source. SimplisticDataSource is a shared object,
            // while the other two are new instances.
            isSimplisticEnabled -> SimplisticDataSource
            isSwymEnabled -> SwymListDataSource()
            isBelvirexWishlistEnabled -> BelvirexWishlistDataSource()
            else -> {
                null
            }
        }
        return source
    }

    /**
     * page is zero-based and must not be negative: a negative page gives a negative subList start,
     * which throws IndexOutOfBoundsException.
     */
    private fun getPageWishItems(selectedWishlist: Wishlist?, page: Int): List<WishItem> {
        selectedWishlist ?: return listOf()
        // With an empty list this is -1, so even page 0 counts as out of range and returns an
        // empty list.
        val maxRangeValue = selectedWishlist.items.size - 1
        // Out of range
        if (page * pageSize > maxRangeValue) {
            return listOf()
        }

        // Clamped to the list size. With 17 items maxRangeValue is 16: page 1 gives 8 until 16,
        // and page 2 gives 16 until 24, clamped to 17, so one item.
        var stopIndex = (page * pageSize) + pageSize
        if (stopIndex > maxRangeValue) {
            stopIndex = maxRangeValue + 1
        }
        return selectedWishlist.items.subList(page * pageSize, stopIndex)
    }

    private fun getCachedVariantIdsToRemove(
        wishlistId: String,
        variantIdToRemove: String,
        product: Product,
        rawIdHelper: RawIdHelperInterface = RawIdHelper
    ): List<String> {
        // The returns inside apply and let are inline and leave this function directly; reaching
        // the final line means the list is not cached or does not hold variantIdToRemove.
        val wishlist = cachedWishlistsWithContents[wishlistId]?.apply {
            // if this is present, then the variant is in the cached wishlist
            items.map { it.variantId }.find {
                it == variantIdToRemove
            }?.takeIf { it.isNotEmpty() }?.let {
                // Example: the product has variants A, B and C and the list holds A and C;
                // removing A yields [A, C], and both go to the data source together.
                val allVariantsOfProduct = product.variantsRawIds(rawIdHelper)
                val cachedVariantIds = items.map { it.variantId }
                val cachedVariantsOfProduct = allVariantsOfProduct.filter {
                    cachedVariantIds.contains(it)
                }
                // if product has no variants, cachedVariantsOfProduct will return an empty list.
                return cachedVariantsOfProduct.ifEmpty {
                    // When none of the product's current variant ids is in the list, only the
                    // requested id is removed.
                    listOf(variantIdToRemove)
                }
            }
        }
        return listOf()
    }

    /**
     * Reads the cache only; an uncached id or an empty list gives 0 pages.
     */
    fun getProductPageCount(wishlistId: String): Int {
        val wishlist = cachedWishlistsWithContents[wishlistId]
        val itemCount = wishlist?.items?.size ?: 0
        // Pages are counted from the raw item list, matching how getPageWishItems slices it.
        // Example: 17 items give ceil(17 / 8) = 3 pages of 8.
        val pageCount = ceil(itemCount.toFloat() / pageSize).toInt()
        return pageCount
    }

    /**
     * Maps the active source's class to the tracker's list type; null when no source is enabled.
     */
    private fun getWishlistType() =
        when (getDataSource()) {
            is BelvirexWishlistDataSource -> WishlistType.belvirex_native
            is SwymListDataSource -> WishlistType.swym
            is SimplisticDataSource -> WishlistType.simplistic
            else -> null
        }

    @Throws
    internal suspend fun mapWishlistsToIds(): MutableMap<String, Wishlist> {
        return try {
            if (dataSource == null) {
                dataSource = setDataSource()
            }
            // associateBy keeps the fetch order, and when two lists share a listId the later one
            // replaces the earlier.
            getDataSource()?.fetchAllWishlists()
                ?.associateBy { it.listId as String }
                ?.toMutableMap() ?: mutableMapOf()
        } catch (e: java.lang.Exception) {
            // Any failure, including a null listId failing the cast, gives an empty map, so the
            // next getWishlistCache call tries again.
            logger.logError(
                TAG,
                e.message,
                e
            )
            mutableMapOf()
        }
    }
    /**
     * Makes the list name unique by appending or incrementing a trailing number
     * when the name already exists,
     * eg: "wishlist" then "wishlist 2" then "wishlist 3" etc.
     */
    private fun incrementListNameIfNeeded(listName: String): String {
        val nameTrimmed = listName.trim()
        // Only the trimmed name is compared and returned, and the comparison is exact and
        // case-sensitive.
        val nameExists = cachedWishlistsWithContents.values.any { it.listName == nameTrimmed }

        if (!nameExists) {
            return nameTrimmed
        }

        // Splits on single spaces and tests the last part. With wishlist and wishlist 2 taken,
        // wishlist becomes wishlist 2, which is taken, so its trailing 2 becomes 3 and wishlist 3
        // is returned.
        val parts = nameTrimmed.split(" ")
        val endNum = parts.last()
        if (endNum.matches(Regex("[0-9]+"))) {
            // A trailing number too large for Int makes toInt throw NumberFormatException, which
            // the callers wrap in their own WishlistException.
            val newNum = endNum.toInt() + 1
            val newName = parts.dropLast(1).joinToString(" ") + " $newNum"
            return incrementListNameIfNeeded(newName)
        }
        return incrementListNameIfNeeded("$nameTrimmed 2")
    }
}
