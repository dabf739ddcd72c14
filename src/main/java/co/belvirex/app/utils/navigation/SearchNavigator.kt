/*
 * Opens search result screens from an activity: photo search, with its data and view source,
 * slides up from the bottom, while text search carries only the query.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import co.belvirex.app.R
import co.belvirex.app.utils.sealeds.PhotoSearchData
import co.belvirex.utilities.enums.AddressableActivities
import com.belvirex.tracker.events.ProductViewSource

object SearchNavigator {
    fun openPhotoSearchResults(activity: Activity, photoSearchData: PhotoSearchData, source: ProductViewSource?) {
        val intent =
            AddressableActivities.PHOTO_SEARCH_RESULTS_ACTIVITY.getIntentFor(activity.packageName)
                .apply {
                    putExtra("photoSearchData", photoSearchData)
                    putExtra("source", source)
                }
        activity.startActivity(intent)
        // Must follow startActivity so the slide-from-bottom pair replaces the default transition
        // for this launch.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
    }

    fun openTextSearchResults(activity: Activity, searchQuery: String) {
        val intent =
            AddressableActivities.SEARCH_ACTIVITY.getIntentFor(activity.packageName).apply {
                putExtra("search_query", searchQuery)
            }
        // Text search keeps the default transition.
        activity.startActivity(intent)
    }
}
