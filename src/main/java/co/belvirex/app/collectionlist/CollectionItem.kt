/*
 * Pairs an optional Storefront collection with an optional navigation item so that a list entry
 * can travel as a Parcelable. The collection is written with Java serialization and the navigation
 * item as a nested Parcelable. The parcel constructor must read them in the same order that
 * writeToParcel writes them.
 */
package co.belvirex.app.collectionlist

import android.os.Parcel
import android.os.Parcelable
import co.belvirex.app.models.settings.NavigationItem
import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import com.shopify.buy3.Storefront

data class CollectionItem(val collection: Storefront.Collection?, val navigationItem: NavigationItem?) :
    Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Storefront.Collection?,
        parcel.readParcelable(CollectionItem::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(collection)
        parcel.writeParcelable(navigationItem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Uses the navigation item's title when it is non-null, otherwise the collection's filtered
     * title, and is null when neither gives one.
     */
    val title get() = navigationItem?.title ?: collection?.getFilteredTitle()

    /**
     * Named CREATOR so Android's Parcelable machinery finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<CollectionItem> {
        override fun createFromParcel(parcel: Parcel): CollectionItem {
            return CollectionItem(parcel)
        }

        override fun newArray(size: Int): Array<CollectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
