/*
 * Carries the optional wishlist id for the naming screen and converts it to and from a Bundle
 * under the key "wishlistId".
 */
package co.belvirex.app.wishlists.wishlistNaming

import android.os.Bundle
import androidx.navigation.NavArgs

data class WishlistNamingFragmentArgs(
    val wishlistId: String? = null,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().also {
        it.putString("wishlistId", this.wishlistId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WishlistNamingFragmentArgs {
            bundle.classLoader = WishlistNamingFragmentArgs::class.java.classLoader
            return WishlistNamingFragmentArgs(
                if (bundle.containsKey("wishlistId")) {
                    bundle.getString("wishlistId")
                } else {
                    null
                },
            )
        }
    }
}
