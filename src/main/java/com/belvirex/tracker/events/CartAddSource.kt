package com.belvirex.tracker.events

/** Where an item was added to the cart from. */
enum class CartAddSource {
    cart_add_favorites,
    cart_increase_quantity,
    collection_quick_add,
    pdp_direct_add,
    search_quick_add,
    wishlist_cart_add
}
