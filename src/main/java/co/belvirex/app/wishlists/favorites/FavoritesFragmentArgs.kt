/*
 * Carries the favorites screen's navigation arguments, a nullable wishlist id and a deletable
 * flag, to and from a Bundle. fromBundle falls back to null and true for absent keys, the same
 * values as the constructor defaults, so either path gives identical args.
 */
package co.belvirex.app.wishlists.favorites

import android.os.Bundle
import androidx.navigation.NavArgs

data class FavoritesFragmentArgs(
  val wishlistId: String? = null,
  val deletable: Boolean = true
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("wishlistId", this.wishlistId)
    result.putBoolean("deletable", this.deletable)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FavoritesFragmentArgs {
      bundle.classLoader = FavoritesFragmentArgs::class.java.classLoader
      val __wishlistId : String?
      if (bundle.containsKey("wishlistId")) {
        // A key stored with a null value also yields null here.
        __wishlistId = bundle.getString("wishlistId")
      } else {
        __wishlistId = null
      }
      val __deletable : Boolean
      if (bundle.containsKey("deletable")) {
        __deletable = bundle.getBoolean("deletable")
      } else {
        __deletable = true
      }
      return FavoritesFragmentArgs(__wishlistId, __deletable)
    }
  }
}
