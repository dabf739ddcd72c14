/*
 * Lists the sort choices offered for a collection, each pairing a string resource title with a
 * Storefront sort key and a reverse flag that defaults to false. Declaration order sets the order
 * of ShopifySortDataSource.sortOptions. The two price entries share the PRICE key and differ only
 * in isReverse.
 */
package co.belvirex.app.collection.utils.enums

import co.belvirex.app.R
import com.shopify.buy3.Storefront

enum class ShopifySortOptionType(
    val title: Int,
    val sortKey: Storefront.ProductCollectionSortKeys,
    val isReverse: Boolean = false
) {
    RECOMMENDED(
        title = R.string.collection_recommended,
        sortKey = Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT
    ),
    NEW(
        title = R.string.collection_whats_new,
        sortKey = Storefront.ProductCollectionSortKeys.CREATED,
        isReverse = true
    ),
    BEST(
        title = R.string.collection_best_selling,
        sortKey = Storefront.ProductCollectionSortKeys.BEST_SELLING
    ),
    PRICE(
        title = R.string.common_price_low_to_high,
        sortKey = Storefront.ProductCollectionSortKeys.PRICE
    ),
    PRICE_REVERSE(
        title = R.string.common_price_high_to_low,
        sortKey = Storefront.ProductCollectionSortKeys.PRICE,
        isReverse = true
    ),
}
