/*
 * Callback interfaces through which cart code reports that the cart was closed, that a CartItem's
 * count went up or down, or that a favorite item was clicked.
 */
package co.belvirex.app.cart.utils.listeners

import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem
import co.belvirex.app.models.cart.CartItem

interface CartListener {
    fun onCloseCart()
}

interface ItemCountListener {
    fun increaseItemCount(cartItem: CartItem)
    fun decreaseItemCount(cartItem: CartItem)
}

interface AddFavoriteToCartListener {
    fun onItemClicked(item: AddFavoriteToCartViewItem)
}
