/*
 * Navigation directions for the create-wishlist action. Callers get a NavDirections from the
 * companion factory because the action type is private.
 */
package co.belvirex.app.wishlists.wishlistSelectorVariantDialog

import android.os.Bundle
import androidx.navigation.NavDirections
import co.belvirex.app.wishlists.R

class WishlistSelectorVariantDialogDirections private constructor() {
  private data class ActionWishlistCreate(
    val wishlistId: String? = null
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_wishlist_create

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The value is stored under the "wishlistId" key even when it is null.
      result.putString("wishlistId", this.wishlistId)
      return result
    }
  }

  companion object {
    fun actionWishlistCreate(wishlistId: String? = null): NavDirections = ActionWishlistCreate(wishlistId)
  }
}
