package co.belvirex.app.utils.pokos.viewobjects

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The photo searched with and the items found in it. */
@Parcelize
data class PhotoSearchResult(val imageUri: Uri, val products: List<PhotoSearchProduct>) : Parcelable
