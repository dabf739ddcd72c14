package co.belvirex.app.utils.pokos

/**
 * A checkout line the shop cannot fill: [index] is the line's position in the cart.
 */
data class OutOfStockProduct(
    val index: Int,
    val availableQuantity: Int,
    val message: String,
)
