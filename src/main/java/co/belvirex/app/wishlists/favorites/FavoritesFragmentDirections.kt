/*
 * Builds the navigation action that leads to wishlist naming; the public factory hides the private
 * direction class, whose bundle always contains the wishlistId key, even when its value is null.
 */
package co.belvirex.app.wishlists.favorites

import android.os.Bundle
import androidx.navigation.NavDirections
import co.belvirex.app.wishlists.R

class FavoritesFragmentDirections private constructor() {
  private data class ActionWishlistNaming(
    val wishlistId: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_wishlist_naming

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("wishlistId", this.wishlistId)
      return result
    }
  }

  companion object {
    fun actionWishlistNaming(wishlistId: String? = null): NavDirections =
        ActionWishlistNaming(wishlistId)
  }
}
