/*
 * Selectable row that pairs a wishlist entry id with a product and variant; isChecked is mutable.
 */
package co.belvirex.app.cart.utils.pokos

import co.belvirex.app.utils.pokos.ProductWithVariantId

data class AddFavoriteToCartViewItem(
    val wishlistId: String,
    val productWithVariantId: ProductWithVariantId,
    var isChecked: Boolean = false,
)
