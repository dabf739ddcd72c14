package co.belvirex.app.utils.pokos

import co.belvirex.app.models.cart.CartItem

/**
 * Completing the checkout failed for stock: [outOfStockItems] are the cart items concerned.
 */
class OutOfStockError(
    val outOfStockItems: List<CartItem>,
    message: String,
) : UserException(message)
