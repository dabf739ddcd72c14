/*
 * Groups a favorite's list position, its product with variant, and its wishlist id.
 */
package co.belvirex.app.wishlists.favorites.pokos

import co.belvirex.app.utils.pokos.ProductWithVariantId

data class WishlistItemUpdatedData(
  val position: Int,
  val productWithVariantId: ProductWithVariantId,
  val wishlistId: String,
)
