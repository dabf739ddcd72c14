/*
 * Hosts a child SupportMapFragment and draws one marker per store that has a position, using the
 * store list and favorited store from the view model shared through the activity. The map arrives
 * asynchronously: observers return early until onMapReady stores it, then onMapReady replays the
 * current store list. Each change to the stores or the favorite clears and redraws every marker,
 * reopens any info window at the same position and moves the camera to the first store. An
 * info-window tap either toggles the favorite or selects the store, depending on showFavorite.
 */
package co.belvirex.app.storeLocator.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.storeLocator.R
import co.belvirex.app.storeLocator.databinding.FragmentStoreLocatorMapBinding
import co.belvirex.app.storeLocator.models.InfoWindowData
import co.belvirex.app.storeLocator.utils.adapters.MapInfoWindowAdapter
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson

class StoreLocatorMapFragment : BaseFragmentBinding<FragmentStoreLocatorMapBinding>(),
    OnMapReadyCallback, OnInfoWindowClickListener {

    private lateinit var viewModel: StoreLocatorViewModel
    /**
     * Lets setupView find a map fragment that already exists after recreation instead of adding a
     * second one.
     */
    private val fragmentTag = "mapFragment"
    private var map: GoogleMap? = null
    /**
     * Mirrors the markers currently on the map so the open info window can be found before a
     * redraw. It is cleared together with map.clear().
     */
    private val markers = mutableListOf<Marker>()

    /**
     * Read when the info-window adapter is created and on every info-window click.
     */
    var showFavorite = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreLocatorMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.let { activity ->
            viewModel = ViewModelProvider(activity)[StoreLocatorViewModel::class.java]
            setupView()
            setupObservers()
        }
    }

    private fun setupView() {
        var mapFragment = childFragmentManager.findFragmentByTag(fragmentTag) as?
                SupportMapFragment?
        if (mapFragment == null) {
            mapFragment = SupportMapFragment()
            childFragmentManager.beginTransaction().add(
                R.id.fragmentMapContainer, mapFragment,
                fragmentTag
            ).commit()
            // Applies the add right away, so the child fragment is attached before getMapAsync is
            // called on it.
            childFragmentManager.executePendingTransactions()
        }
        mapFragment.getMapAsync(this)
    }

    private fun setupObservers() {
        setupObserver(
            owner = this,
            (viewModel.storesLiveData to ::storesObserver)
        )
        setupNullableObserver(
            owner = this,
            (viewModel.favoritedStoreLiveData to ::favoritedStoreObserver)
        )
    }

    private fun storesObserver(stores: List<StoreLocation>?) {
        // Until onMapReady sets map, store updates are dropped; onMapReady replays the latest
        // value instead.
        val map = map ?: return
        // Remember the marker whose info window is open so it can be reopened after redrawing
        val openMarker = markers.firstOrNull { marker -> marker.isInfoWindowShown }
        markers.clear()
        map.clear()
        map.setOnInfoWindowClickListener(this)
        val markerResId = viewModel.markerResId
        stores?.forEach { store ->
            val infoWindowData = InfoWindowData(
                address = store.getReadableAddress(),
                isFavorited = viewModel.favoritedStoreLiveData.value?.equals(store)
            )
            // Stores without a position get no marker, so markers can hold fewer entries than
            // stores.
            store.position?.let { position ->
                val marker = map.addMarker(
                    MarkerOptions()
                        .position(position)
                        .icon(BitmapDescriptorFactory.fromResource(markerResId))
                        .title(store.name)
                        .snippet(Gson().toJson(infoWindowData))
                )
                // Markers are new objects after clear(), so the previously open one is matched by
                // position, not identity.
                if (marker.position == openMarker?.position) {
                    marker.showInfoWindow()
                }
                markers.add(marker)
            }
        }
        // Only the first store is used; if it has no position, the camera stays put even when
        // later stores have positions.
        stores?.firstOrNull()?.let { store ->
            store.position?.let { position ->
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 12f))
            }
        }
    }

    private fun favoritedStoreObserver(store: StoreLocation?) {
        // The argument is ignored: a full redraw rereads the favorite so every marker's
        // isFavorited flag is rebuilt.
        viewModel.storesLiveData.value?.let { storesObserver(it) }
    }

    override fun onMapReady(map: GoogleMap?) {
        this.map = map
        // The adapter receives showFavorite's value at this moment; later changes to it do not
        // reach the adapter.
        map?.setInfoWindowAdapter(MapInfoWindowAdapter(layoutInflater, showFavorite))
        viewModel.storesLiveData.value?.let { storesObserver(it) }
    }

    override fun onInfoWindowClick(marker: Marker?) {
        // Stores are matched by name, so if two stores share a name, the first one is used.
        val store =
            viewModel.storesLiveData.value?.firstOrNull { store -> store.name == marker?.title }
        if (showFavorite) {
            // Toggles the favorite: tapping the store that is already favorited sends null, and
            // any other store, or none, is sent as is.
            viewModel.updateFavoritedStore(
                store.takeIf { viewModel.favoritedStoreLiveData.value != store }
            )
        } else {
            // store can be null when no name matches, and null is forwarded unchanged.
            viewModel.updateSelectedStore(store)
        }
    }
}
