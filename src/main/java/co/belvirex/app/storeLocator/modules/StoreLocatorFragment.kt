/*
 * Shows stores in a list tab and a map tab, with a search field, and links them to a
 * StoreLocatorViewModel scoped to the activity. onViewCreated reads the view mode from the
 * arguments, asks the view model to load stores for it, builds the pager, then subscribes to the
 * view model's events. Search submits, progress, errors, finish and store-hours links all go
 * through the view model. Finish is handed to the listener set by the host.
 */
package co.belvirex.app.storeLocator.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator

import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.storeLocator.databinding.FragmentStoreLocatorBinding
import co.belvirex.app.storeLocator.models.StoresViewMode
import co.belvirex.app.storeLocator.utils.adapters.StoreLocatorPagerAdapter
import co.belvirex.app.storeLocator.utils.enums.StoreLocatorPagerObject
import co.belvirex.app.storeLocator.utils.listeners.StoreLocatorListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.navigation.WebViewNavigator

class StoreLocatorFragment : BaseFragmentBinding<FragmentStoreLocatorBinding>() {

    var listener: StoreLocatorListener? = null

    /**
     * The view model is scoped to the activity, so its state outlives this fragment's view and is
     * shared with anything else that asks the same activity for it.
     */
    private val viewModel: StoreLocatorViewModel by lazy {
        ViewModelProvider(activity as AppCompatActivity)[StoreLocatorViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreLocatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The mode is null when the arguments are missing or hold another type, and that null is
        // passed on to updateStores and setupView.
        val mode = arguments?.getSerializable(VIEW_MODE) as? StoresViewMode

        viewModel.updateStores(mode)
        setupView(mode)
        setupObservers()
    }

    override fun onDestroyView() {
        // Clears the adapter so the pager stops holding its pages once the view is torn down.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    /**
     * Setups
     */

    private fun setupView(storesViewMode: StoresViewMode?) {
        // UI: ViewPager
        val pages = listOf(StoreLocatorPagerObject.LIST, StoreLocatorPagerObject.MAP)
        // Only ALL_STORES sets showMapFirst. SELECT_PICKUP_STORE or a null mode leaves it false.
        binding.viewPager.adapter = StoreLocatorPagerAdapter(
            fragment = this,
            showMapFirst = storesViewMode == StoresViewMode.ALL_STORES,
            tabs = pages
        )
        // Each tab title comes from pages by position, so pos ranges over the two entries of
        // pages.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, pos ->
            tab.text = resources.getString(pages[pos].pageTitleRes)
        }.attach()

        // UI: SearchEditText
        binding.searchEditText.setOnEditorActionListener { _, _, _ ->
            viewModel.onSearchChanged(binding.searchEditText.text.toString())
            // Any editor action submits the current text, and returning true consumes the action.
            hideKeyboard()
            true
        }

    }

    private fun setupObservers() {
        viewModel.apply {
            // Registers the progress, finish, error and store-hours observers on the view model's
            // LiveData.
            setupObserver(progressLiveData to ::progressObserver)
            setupObserver(finishStoreLocatorLiveEvent to ::finishObserver)
            setupObserver(userErrorLiveEvent to ::errorObserver)
            setupObserver(startStoreHoursWebViewLiveEvent to ::startStoreHoursWebViewObserver)
        }
    }

    /**
     * Observers
     */

    private fun progressObserver(inProgress: Boolean) {
        if (inProgress) showLoadingDialog() else dismissLoadingDialog()
    }

    private fun finishObserver(success: Boolean) {
        // With no listener set, the finish event is dropped.
        listener?.onFinish(success)
    }

    private fun errorObserver(message: String) {
        // The error dialog is skipped when the fragment is not attached to an activity.
        activity?.let { context ->
            DialogHelper.showErrorDialog(
                context = context,
                message = message
            )
        }
    }

    private fun startStoreHoursWebViewObserver(url: String) {
        WebViewNavigator.openWebViewActivity(requireContext(), url, "")
    }

    /**
     * Companion
     */

    companion object {
        private const val VIEW_MODE = "stores_view_mode"

        /**
         * The mode goes into the arguments, so onViewCreated reads it back from there rather than
         * from a field.
         */
        fun newInstance(storesViewMode: StoresViewMode) = StoreLocatorFragment().apply {
            arguments = Bundle().apply {
                putSerializable(VIEW_MODE, storesViewMode)
            }
        }
    }
}
