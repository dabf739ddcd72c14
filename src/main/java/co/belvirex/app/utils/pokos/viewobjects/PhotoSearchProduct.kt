package co.belvirex.app.utils.pokos.viewobjects

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An item found in a photo: its [label], the centre of its area in the photo (fractions of width
 * and height) and the link to the products that match it.
 */
@Parcelize
data class PhotoSearchProduct(
    val label: String,
    val faceCenter: Pair<Double, Double>,
    val productsLink: String
) : Parcelable
