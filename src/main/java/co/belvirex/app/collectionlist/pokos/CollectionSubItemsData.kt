/*
 * Pairs an optional banner URL with a list of collection items.
 */
package co.belvirex.app.collectionlist.pokos

import co.belvirex.app.collectionlist.CollectionItem

data class CollectionSubItemsData(
    var bannerUrl: String?,
    var collectionItems: List<CollectionItem>
)
