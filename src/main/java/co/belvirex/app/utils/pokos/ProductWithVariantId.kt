package co.belvirex.app.utils.pokos

import android.os.Parcelable
import com.shopify.buy3.Storefront
import kotlinx.android.parcel.Parcelize

/**
 * A product with the raw id of its chosen variant; an empty id means none was chosen.
 */
@Parcelize
data class ProductWithVariantId(val product: Storefront.Product, val variantId: String) : Parcelable
