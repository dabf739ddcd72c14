/*
 * Shows store locations in a list and passes taps back to a view model that belongs to the host
 * activity, so other fragments in the same activity share that view model. The view model is
 * fetched first because both setup steps read it. Four observers then push the store list,
 * selected store, favorited store and store-hours flag into the adapter. If the host is not an
 * AppCompatActivity, nothing is set up.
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
import co.belvirex.app.storeLocator.databinding.FragmentStoreLocatorListBinding
import co.belvirex.app.storeLocator.utils.adapters.StoreAdapter
import co.belvirex.app.storeLocator.utils.listeners.StoreClickListener
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.visible

class StoreLocatorListFragment : BaseFragmentBinding<FragmentStoreLocatorListBinding>(),
    StoreClickListener {

    private lateinit var viewModel: StoreLocatorViewModel
    /**
     * Nullable so the observers and onDestroyView can run with or without an adapter having been
     * created.
     */
    private var adapter: StoreAdapter? = null

    /**
     * Read only once, when the adapter is built in setupView, so it must be set before
     * onViewCreated runs.
     */
    var showFavorite = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreLocatorListBinding.inflate(inflater, container, false)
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

    override fun onDestroyView() {
        // Detaches the adapter while binding is still usable, before super.onDestroyView() runs.
        // The adapter field itself is kept.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        adapter = StoreAdapter(
            storeClickListener = this,
            showFavorite = showFavorite,
            markerResId = viewModel.markerResId
        )
        binding.recyclerView.adapter = adapter
    }

    private fun setupObservers() {
        setupObserver(
            owner = this,
            (viewModel.storesLiveData to ::storesObserver)
        )
        setupObserver(
            owner = this,
            (viewModel.selectedStoreLiveData to ::selectedStoreObserver)
        )
        setupNullableObserver(
            owner = this,
            (viewModel.favoritedStoreLiveData to ::favoritedStoreObserver)
        )
        setupObserver(
            owner = this,
            (viewModel.showStoreHoursLiveData to ::showStoreHoursObserver)
        )
    }

    private fun storesObserver(stores: List<StoreLocation>?) {
        // A null list is passed as empty so the adapter drops stale rows; for example, null clears
        // the list and shows the empty state.
        adapter?.setStores(stores ?: emptyList())
        if (stores.isNullOrEmpty()) {
            binding.recyclerView.gone()
            binding.viewEmptyState.root.visible()
        } else {
            binding.recyclerView.visible()
            binding.viewEmptyState.root.gone()
        }
    }

    private fun selectedStoreObserver(store: StoreLocation) {
        adapter?.setSelectedStore(store)
    }

    /**
     * A null store is passed to the adapter unchanged rather than being skipped.
     */
    private fun favoritedStoreObserver(store: StoreLocation?) {
        adapter?.setFavoritedStore(store)
    }

    private fun showStoreHoursObserver(showStoreHours: Boolean) {
        adapter?.setShowStoreHours(showStoreHours)
    }

    override fun onStoreClicked(storeLocation: StoreLocation) {
        viewModel.updateSelectedStore(storeLocation)
    }

    /**
     * The listener may report null, which is forwarded as is to the view model.
     */
    override fun onStoreFavorited(storeLocation: StoreLocation?) {
        viewModel.updateFavoritedStore(storeLocation)
    }

    override fun onStoreHoursClicked(storeLocation: StoreLocation) {
        viewModel.onStoreHoursClicked(storeLocation)
    }

}
