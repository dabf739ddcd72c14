/*
 * Parcelable request to remove a product from the wishlist, optionally narrowed to one variant.
 */
package co.belvirex.datamodel.models.pokos

import android.os.Parcelable
import com.shopify.buy3.Storefront
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RemoveFromWishlistParameter(
    val product: Storefront.Product,
    val variantId: String? = null
) : Parcelable
