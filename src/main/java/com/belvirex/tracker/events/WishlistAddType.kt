package com.belvirex.tracker.events

/** Where an item was added to a wishlist from. */
enum class WishlistAddType {
    cart,
    collection,
    image_search,
    product
}
