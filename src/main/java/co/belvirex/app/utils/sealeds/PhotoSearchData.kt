package co.belvirex.app.utils.sealeds

import android.os.Parcelable
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchResult
import com.belvirex.tracker.events.ProductViewSource
import kotlinx.android.parcel.Parcelize

/** What the photo search results screen starts from: the products found for a photo, or an image to search with. */
sealed class PhotoSearchData : Parcelable {
    @Parcelize
    data class PhotoResults(val photoSearchResult: PhotoSearchResult, val source: ProductViewSource?) : PhotoSearchData()

    @Parcelize
    data class ImageUrl(val imageUrl: String) : PhotoSearchData()
}
