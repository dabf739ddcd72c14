/*
 * Shows the sub-entries of a navigation entry as a list, and when an entry is tapped opens either
 * a deeper copy of this screen or a collection screen. onCreate inflates the layout and wires the
 * toolbar, list adapter and cart icon. It then subscribes to the view model's LiveData, and only
 * after that hands the navigationItem extra to the view model, whose setter starts the load.
 * Loaded data, the loading state and the cart count come back through three observer methods. Row
 * taps arrive through OnCollectionItemClickListener, because the adapter is given this activity as
 * its listener.
 */
package co.belvirex.app.collectionlist.subitems

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.databinding.ActivitySubitemsBinding
import co.belvirex.app.collectionlist.listeners.OnCollectionItemClickListener
import co.belvirex.app.collectionlist.pokos.CollectionSubItemsData
import co.belvirex.app.collectionlist.viewHolders.CollectionSubItemAdapter
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setSlideAnimation
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.CollectionNavigator
import com.bumptech.glide.Glide
import com.belvirex.tracker.events.CollectionViewSource
import java.util.Locale
import kotlin.to

class SubItemsActivity : BaseToolbarActivity(), OnCollectionItemClickListener {

    private lateinit var binding: ActivitySubitemsBinding

    // Created lazily, so the view model is first obtained when registerObservers touches it.
    private val viewModel: SubItemsViewModel by lazy {
        getViewModel()
    }

    private val adapter: CollectionSubItemAdapter by lazy {
        // Passing this activity as the listener routes every row tap to onCollectionItemClick.
        CollectionSubItemAdapter(Glide.with(this), this)
    }

    private val analyticsHelper: AnalyticsInterface by lazy {
        analyticsHelperInit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSlideAnimation()
        super.onCreate(savedInstanceState)
        binding = ActivitySubitemsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
        // Must run before getNavigationItem, because assigning navigationItem immediately launches
        // the fetch that feeds these observers.
        registerObservers()
        getNavigationItem()
    }

    private fun getNavigationItem() {
        viewModel.navigationItem = intent.getParcelableExtra("navigationItem")
        // A missing title extra stays null and reaches setTitle as null; otherwise it is
        // upper-cased with the device's default locale.
        val title = intent.getStringExtra("title")?.uppercase(Locale.getDefault())
        setTitle(title)
    }

    private fun setupView() {
        setupToolbar(binding.toolbar)
        binding.toolbar.updateToolbarItemsColor()
        binding.toolbar.updateBackgroundColor()

        binding.recyclerView.adapter = adapter

        binding.cartIconView.setSafeOnClickListener {
            startCart()
        }
    }

    private fun registerObservers() {
        viewModel.apply {
            // Each pair joins a LiveData with the method that handles its values for this
            // activity's lifecycle.
            this@SubItemsActivity.setupObserver(collectionSubItemsDataLiveData to ::collectionSubItemsDataObserver)
            this@SubItemsActivity.setupObserver(loadingLiveData to ::loadingObserver)
            this@SubItemsActivity.setupObserver(productsCountLiveData to ::updateProductsCount)
        }
    }

    private fun loadingObserver(isLoading: Boolean) {
        if(isLoading) binding.progressIndicator.visible()
        else binding.progressIndicator.gone()
    }

    private fun collectionSubItemsDataObserver(collectionData: CollectionSubItemsData) {
        adapter.collectionSubItemsData = collectionData
        // Replays the list's layout animation each time a new data set arrives.
        binding.recyclerView.scheduleLayoutAnimation()
    }

    private fun updateProductsCount(count: Int) {
        binding.cartIconView.updateProductsCount(count)
    }

    private fun startCart() {
        CartNavigator.openCart(this)
    }

    override fun onCollectionItemClick(collectionItem: CollectionItem) {
        // A null navigation item, null sub items and an empty list all count as having none. For
        // example, an entry with two sub items opens another SubItemsActivity, while an entry with
        // none opens the collection screen.
        val hasSubItems = !collectionItem.navigationItem?.subItems.isNullOrEmpty()
        val intent: Intent = if (hasSubItems) {
            // The event is logged only when a title exists, but navigation happens either way.
            collectionItem.title?.let { analyticsHelper.logBrowseSubMenuCollectionOpened(it) }
            Intent(this, SubItemsActivity::class.java).apply {
                // Uses the same extra keys that getNavigationItem reads, so the new screen loads
                // this entry's own sub items.
                putExtra("navigationItem", collectionItem.navigationItem)
                putExtra("title", collectionItem.title)
            }
        } else {
            // The event is logged only when a collection exists. The intent is still built with a
            // possibly null collection.
            collectionItem.collection?.let { analyticsHelper.logBrowseCollectionClicked(it) }
            CollectionNavigator.getCollectionActivityIntent(
                packageName = packageName,
                source = CollectionViewSource.subcollections_list,
                title = collectionItem.title,
                collection = collectionItem.collection
            )
        }

        // Both branches share one start call with a scene transition built from this activity.
        startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }

}
