/*
 * Models the two kinds of favorites list rows, a share header and a product entry, each tagged
 * with its view-type code.
 */
package co.belvirex.app.wishlists.favorites.sealeds

import co.belvirex.app.utils.pokos.ProductWithVariantId

sealed class FavoriteItem(val viewType: Int) {
    object Share : FavoriteItem(SHARE)
    data class Item(val product: ProductWithVariantId) : FavoriteItem(ITEM)

    companion object {
        const val SHARE = 0
        const val ITEM = 1
    }
}
