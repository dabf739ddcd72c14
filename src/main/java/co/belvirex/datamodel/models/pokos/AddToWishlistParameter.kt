/*
 * Parcelable bundle for an add-to-wishlist request: the product, an optional variant, how it was
 * added, and optional collection context.
 */
package co.belvirex.datamodel.models.pokos

import android.os.Parcelable
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.WishlistAddType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddToWishlistParameter(
    val product: Storefront.Product,
    val variantId: String? = null,
    val wishlistAddType: WishlistAddType,
    val collectionId: String? = null,
    val collectionTitle: String? = null
) : Parcelable
