package co.belvirex.app.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One shopper's review of a product; [score] is the star rating (1 to 5).
 */
@Parcelize
data class Review(
    val title: String,
    val user: String,
    val content: String,
    val score: Float,
    val verifiedBuyer: Boolean = false,
    val email: String? = null
) : Parcelable
