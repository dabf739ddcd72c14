/*
 * Builds the NavDirections that WishlistSelectionFragment navigates with. Each factory wraps its
 * arguments in a private data class whose action id picks the graph action and whose getArguments
 * packs the values into a Bundle. The private constructor leaves the companion factories as the
 * only entry point.
 */
package co.belvirex.app.wishlists.wishlistSelection

import android.os.Bundle
import androidx.navigation.NavDirections
import co.belvirex.app.wishlists.R

class WishlistSelectionFragmentDirections private constructor() {
  private data class ActionWishlistDetails(
    val wishlistId: String? = null,
    val deletable: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_wishlist_details

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Keys must match the destination's argument names; a null id is still stored under its key.
      result.putString("wishlistId", this.wishlistId)
      result.putBoolean("deletable", this.deletable)
      return result
    }
  }

  private data class ActionWishlistEdit(
    val wishlistId: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_wishlist_edit

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("wishlistId", this.wishlistId)
      return result
    }
  }

  companion object {
    fun actionWishlistDetails(wishlistId: String? = null, deletable: Boolean = true): NavDirections
        = ActionWishlistDetails(wishlistId, deletable)

    fun actionWishlistEdit(wishlistId: String? = null): NavDirections = ActionWishlistEdit(wishlistId)
  }
}
