/*
 * Pairs a Storefront product with its review summary, as a single Parcelable value.
 */
package co.belvirex.app.models.app

import android.os.Parcelable
import co.belvirex.app.models.ProductReview
import com.shopify.buy3.Storefront
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductWithReview(
    val product: Storefront.Product,
    val productReview: ProductReview
) : Parcelable
