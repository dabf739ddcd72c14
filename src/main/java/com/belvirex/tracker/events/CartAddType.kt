package com.belvirex.tracker.events

/** How an item was added to the cart. */
enum class CartAddType {
    cart_add,
    product_add,
    quick_add,
    wishlist_add
}
