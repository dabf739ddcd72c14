package co.belvirex.app.models.settings

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * An entry of the collection list: a collection ([itemId], raw id) that may open [subItems]
 * (each naming its collection by [collectionId]); [showTitle] false hides its title.
 */
@Parcelize
class NavigationItem(
    @SerializedName("itemId") @Expose val itemId: Long = 0,
    @SerializedName("collectionId") @Expose val collectionId: Long? = null,
    @SerializedName("title") @Expose val title: String? = null,
    @SerializedName("imageUrl") @Expose val imageUrl: String? = null,
    @SerializedName("showTitle") @Expose val showTitle: Boolean? = null,
    @SerializedName("subItems") @Expose val subItems: List<NavigationItem>? = null
) : Parcelable
