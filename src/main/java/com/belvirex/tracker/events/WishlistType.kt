/*
 * Three constants, one per wishlist provider, in lowercase like the other tracker enums.
 */
package com.belvirex.tracker.events

/** Wishlist provider. */
enum class WishlistType {
    belvirex_native,
    simplistic,
    swym
}
