/*
 * Supplies the content of Google Maps marker info windows by filling one view, inflated up front,
 * with the marker's title plus the address and favorite state parsed from the snippet JSON. The
 * showFavorite flag is fixed at construction and decides whether the favorite button or the
 * pick-up button is offered.
 */
package co.belvirex.app.storeLocator.utils.adapters

import android.view.LayoutInflater
import android.view.View
import co.belvirex.app.storeLocator.R
import co.belvirex.app.storeLocator.databinding.ItemMapInfoWindowBinding
import co.belvirex.app.storeLocator.models.InfoWindowData
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson

internal class MapInfoWindowAdapter(
    layoutInflater: LayoutInflater,
    private val showFavorite: Boolean
) : GoogleMap.InfoWindowAdapter {
    /**
     * Inflated once with no parent, and every getInfoContents call refills and returns this same
     * view, so each field must be set again on every call.
     */
    private var binding: ItemMapInfoWindowBinding =
        ItemMapInfoWindowBinding.bind(layoutInflater.inflate(R.layout.item_map_info_window, null))

    override fun getInfoContents(marker: Marker?): View {
        // The marker snippet carries the extra window data as JSON
        val infoWindowData = Gson().fromJson(marker?.snippet, InfoWindowData::class.java)
        binding.run {
            name.text = marker?.title
            address.text = infoWindowData?.address
            favoriteButton.apply {
                showFavorite.let {
                    if (it)
                        visible()
                    else
                        invisible()
                }
                // Missing window data, such as a snippet that parses to null, leaves the button
                // unchecked.
                setChecked(infoWindowData?.isFavorited ?: false)
            }
            pickUpButton.run {
                setDefaultRippleTint()
                // This is the inverse of the favorite button's flag, so exactly one of the two
                // buttons is offered.
                setVisible(showFavorite.not())
            }
        }

        return binding.root
    }

    /**
     * Returning null lets the map draw its default window frame around the view from
     * getInfoContents.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        return null
    }

}
