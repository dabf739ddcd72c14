package com.belvirex.tracker.events

/** Where an account was created from, as reported to the tracker. */
enum class AccountCreateSource {
    account_page,
    bis_pdp,
    cart_sign_in,
    checkout_sign_in,
    contact_sharing_page,
    favorites_page,
    orders_page,
    product_favorited_collection,
    product_favorited_pdp,
    product_favorited_search
}
