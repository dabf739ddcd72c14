/*
 * Runs a deferred cart-count increase for one item through the holder's itemCountListener.
 */
package co.belvirex.app.cart.utils.viewHolders

import co.belvirex.app.models.cart.CartItem

internal class IncreaseItemCountAction(
    private val holder: ProductVariantViewHolder,
    private val cartItem: CartItem
) : () -> Unit {
    override fun invoke() {
        holder.itemCountListener.increaseItemCount(cartItem)
    }
}
