/*
 * Shows the list of collection entries and opens the matching screen when one is tapped. On view
 * creation it attaches the adapter, observes the view model's item list and loading flag, asks the
 * view model to fetch collections, and then logs a browse-opened event. A tap opens
 * SubItemsActivity when the entry's navigation item has sub-items. Otherwise it opens a collection
 * screen built by CollectionNavigator, and both routes use a scene transition. The fragment also
 * serves the adapter as its item click listener and its search bar listener.
 */
package co.belvirex.app.collectionlist

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.collectionlist.databinding.FragmentCollectionListBinding
import co.belvirex.app.collectionlist.listeners.OnCollectionItemClickListener
import co.belvirex.app.collectionlist.subitems.SubItemsActivity
import co.belvirex.app.collectionlist.viewHolders.CollectionListAdapter
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.transitionOptions
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.navigation.CollectionNavigator
import co.belvirex.commonui.listeners.SearchBarListener
import co.belvirex.utilities.enums.AddressableActivities
import com.bumptech.glide.Glide
import com.belvirex.tracker.events.CollectionViewSource

class CollectionListFragment : BaseFragmentBinding<FragmentCollectionListBinding>(),
    OnCollectionItemClickListener, SearchBarListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance and its loaded
     * items persist across configuration changes.
     */
    private val viewModel: CollectionListViewModel by lazy {
        ViewModelProvider(this).get(CollectionListViewModel::class.java)
    }

    private val belvirexBaseApplication = BelvirexBaseApplication.getInstance()

    /**
     * Created lazily once per fragment instance, so it outlives individual views. The fragment is
     * passed twice, as click listener and as search bar listener.
     */
    private val adapter by lazy {
        CollectionListAdapter(
            Glide.with(this),
            this,
            this,
            belvirexBaseApplication.searchFeature
        )
    }

    private val analyticsHelper: AnalyticsInterface by lazy {
        BelvirexBaseApplication.getInstance().createAnalyticsHelper()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCollectionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        registerObservers()

        viewModel.fetchCollections()

        analyticsHelper.logBrowseOpened()
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view is destroyed so that the RecyclerView being torn
        // down no longer references the fragment-held adapter.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        binding.recyclerView.adapter = adapter
    }

    private fun registerObservers() {
        with(viewModel) {
            setupObserver(collectionItemsLiveData to ::collectionItemsObserver)
            setupObserver(loadingLiveData to ::loadingObserver)
        }
    }

    private fun loadingObserver(isLoading: Boolean) {
        if (isLoading) {
            binding.progressIndicator.visible()
        } else {
            binding.progressIndicator.gone()
        }
    }

    private fun collectionItemsObserver(collectionItems: List<CollectionItem>) {
        adapter.collectionItems = collectionItems
        // Replays the RecyclerView's layout animation on the next layout pass, so each newly
        // delivered list animates in.
        binding.recyclerView.scheduleLayoutAnimation()
    }

    override fun onCollectionItemClick(collectionItem: CollectionItem) {
        val subItems = collectionItem.navigationItem?.subItems
        // Without an attached activity there is no package name, and the tap is ignored.
        val packageName = activity?.packageName ?: return

        // Example: an entry whose navigation item has two sub-items opens SubItemsActivity. An
        // entry with null or empty sub-items takes the collection route, even when its collection
        // is null.
        val intent = if (!subItems.isNullOrEmpty()) {
            collectionItem.title?.let { analyticsHelper.logBrowseSubMenuCollectionOpened(it) }
            Intent(context, SubItemsActivity::class.java).apply {
                putExtra("navigationItem", collectionItem.navigationItem)
                putExtra("title", collectionItem.title)
            }
        } else {
            collectionItem.collection?.let { analyticsHelper.logBrowseCollectionClicked(it) }

            CollectionNavigator.getCollectionActivityIntent(
                packageName = packageName,
                source = CollectionViewSource.collections_list,
                title = collectionItem.title,
                collection = collectionItem.collection
            )
        }

        // Starts whichever intent was chosen. If the context is null, nothing starts.
        context?.startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
        )
    }

    override fun onSearchBarClicked(view: View) {
        // Builds the search intent from the package name and returns silently when the fragment
        // has no context. The clicked view supplies the transition options.
        val packageName = context?.packageName ?: return
        activity?.startActivity(
            AddressableActivities.SEARCH_ACTIVITY.getIntentFor(packageName),
            activity?.transitionOptions(view)
        )
    }

}
