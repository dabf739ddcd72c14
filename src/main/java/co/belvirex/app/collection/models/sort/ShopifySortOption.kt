/*
 * Pairs a sort name, passed to BaseSortOption, with a Storefront collection sort key and a reverse
 * flag, false by default.
 */
package co.belvirex.app.collection.models.sort

import co.belvirex.datamodel.models.sort.BaseSortOption

import com.shopify.buy3.Storefront

class ShopifySortOption(sortName: String, val sortKey: Storefront.ProductCollectionSortKeys, val isReverse: Boolean = false) : BaseSortOption(sortName)
