/*
 * Fetches a collection's products from the Shopify Storefront API six at a time, sorted by a
 * ShopifySortOption, and builds the list of sort choices from ShopifySortOptionType. As a
 * singleton object it keeps one cursor and one page count, and every caller shares them. Calling
 * fetchSortedProducts with fetchNextPage false, or calling resetSearch, starts over from the
 * beginning. Each later call resumes from the cursor that the previous call stored.
 */
package co.belvirex.app.collection.utils.datasources.sort

import co.belvirex.app.collection.models.sort.ShopifySortOption
import co.belvirex.app.collection.utils.enums.ShopifySortOptionType
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ProductQueries
import co.belvirex.app.utils.dataSources.sort.SortDataSourceInterface
import co.belvirex.app.utils.extensions.shopify.getLastCursor
import co.belvirex.app.utils.extensions.shopify.getProductsItems
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.models.sort.BaseSortOption
import com.shopify.buy3.Storefront

object ShopifySortDataSource : SortDataSourceInterface {

    private var pageCursor: String? = null

    private var page = 0

    /**
     * True while page is 0, so after the first fetch there is always another page to ask for. From
     * the second fetch on it turns false once the stored cursor is null or blank; for example,
     * page 1 with a null cursor gives false.
     */
    override val canFetchMoreProducts: Boolean get() = !(page != 0 && pageCursor.isNullOrBlank())

    override val sortOptions: List<BaseSortOption> get() {
        return ShopifySortOptionType.values().map {
            ShopifySortOption(
                sortName = ResourceRepository.getString(it.title),
                sortKey = it.sortKey,
                isReverse = it.isReverse
            )
        }
    }

    override suspend fun fetchSortedProducts(
        collection: Storefront.Collection,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?
    ): List<Storefront.Product> {

        // A null option, or one of another BaseSortOption type, fails here before any paging state
        // changes.
        val option = sortOption as? ShopifySortOption
            ?: throw AsyncException.FetchFailedException("Failed to fetch sorted products. sortOption must be of type ShopifySortOption")

        // The counter moves before the request, while the query below still uses the cursor stored
        // by the previous call.
        if (!fetchNextPage) {
            pageCursor = null
            page = 0
        } else page++

        val productData = ShopifyHelper.observableCall(
            query = ProductQueries.queryForProducts(
                collectionId = collection.id,
                productLimit = 6,
                cursor = pageCursor,
                productCollectionSortKey = option.sortKey,
                isReverse = option.isReverse
            )
        )

        val itemsFilteredFromCollection = productData.collection?.let { shopifyCollection ->
            val fetchedProductsLastCursor: String? = getLastCursor(shopifyCollection)
            return@let getProductsItems(shopifyCollection).also {
                pageCursor = fetchedProductsLastCursor
            }
        }

        // Falls back to the products connection only when the collection node yields no items
        val items = itemsFilteredFromCollection ?: productData.products?.let { products ->
            val fetchedProductsLastCursor: String? = getLastCursor(products)
            return@let getProductsItems(products).also {
                pageCursor = fetchedProductsLastCursor
            }
        }

        // Thrown when the response has neither a collection nor a products connection to read
        // items from.
        return items ?: throw AsyncException.NullDataException("Failed to fetch Shop data for ${collection.id}.")
    }

    override fun resetSearch() {
        pageCursor = null
        page = 0
    }
}
