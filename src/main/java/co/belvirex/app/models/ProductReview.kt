package co.belvirex.app.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A product's reviews as a provider reports them: [total] reviews in all, their [averageRating],
 * and the ones loaded so far.
 */
@Parcelize
data class ProductReview(
    val total: Int,
    val averageRating: Float,
    val reviews: List<Review>? = null
) : Parcelable
