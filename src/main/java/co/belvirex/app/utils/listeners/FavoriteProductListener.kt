/*
 * Reports a tap on a product's favourite button, with a favourite flag.
 */
package co.belvirex.app.utils.listeners

import com.shopify.buy3.Storefront

interface FavoriteProductListener {
    fun onFavoriteClicked(isFavorite: Boolean, product: Storefront.Product)
}
