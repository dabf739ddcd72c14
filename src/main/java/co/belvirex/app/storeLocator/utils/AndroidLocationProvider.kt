package co.belvirex.app.storeLocator.utils

import android.content.Context
import android.location.Geocoder
import android.location.Location
import java.util.Locale

/** Makes the platform's location objects (so they can be replaced in tests). */
open class AndroidLocationProvider {
    open fun newGeocoder(context: Context, locale: Locale) = Geocoder(context, locale)

    /**
     * "search" is the provider name given to the Location. Only latitude and longitude are set;
     * every other field keeps its default.
     */
    open fun newLocation(latitude: Double, longitude: Double) = Location("search").also {
        it.latitude = latitude
        it.longitude = longitude
    }
}
