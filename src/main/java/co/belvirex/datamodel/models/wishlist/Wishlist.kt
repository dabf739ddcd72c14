package co.belvirex.datamodel.models.wishlist

/**
 * A named wishlist and its items, newest first where the provider keeps an order.
 */
data class Wishlist(
    val items: List<WishItem> = listOf(),
    val listId: String = "",
    val listName: String = "",
)
