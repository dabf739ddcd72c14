/*
 * Lists the shopper's subscriptions from SubscriptionsViewModel. onCreate binds the layout and
 * connects the adapter. It makes pull-to-refresh call load, lets the start-shopping button close
 * the screen, and subscribes to loading, items and errors before starting the first load. The
 * loading state drives two spinners: the centre progress bar for ordinary loads and the swipe
 * spinner for pulls. A tapped subscription opens SubscriptionDetailsActivity with its id, and any
 * result that comes back reloads the list.
 */
package co.belvirex.app.subscriptions.modules.subscriptions

import android.content.Intent
import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.subscriptions.databinding.ActivitySubscriptionsBinding
import co.belvirex.app.subscriptions.modules.subscriptiondetails.SubscriptionDetailsActivity
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.subscriptions.utils.adapters.SubscriptionsAdapter
import co.belvirex.app.subscriptions.utils.listeners.SubscriptionListener
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.showErrorSnackbar

/** My subscriptions, from the account menu; a subscription opens its details. */
class SubscriptionsActivity : BaseActivity(), SubscriptionListener {

    private lateinit var binding: ActivitySubscriptionsBinding
    private val viewModel by lazy { getViewModel<SubscriptionsViewModel>() }
    private val adapter = SubscriptionsAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, R.string.subscriptions_my_subscriptions)
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.load() }
        binding.startShoppingButton.setOnClickListener { finish() }
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
        setupObserver(viewModel.itemsLiveData to ::itemsObserver)
        setupObserver(viewModel.errorLiveEvent to { showErrorSnackbar(it) })
        viewModel.load()
    }

    /**
     * Reloads whatever the request code or result code, so returning from the details screen
     * refreshes the list, even when cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.load()
    }

    private fun loadingObserver(isLoading: Boolean) {
        // For example, a pull sets isRefreshing true, so isLoading true keeps the centre bar
        // hidden. The first load from onCreate has isRefreshing false and shows the bar.
        binding.progressIndicator.setVisible(isLoading && !binding.swipeRefresh.isRefreshing)
        // The swipe spinner is cleared only once loading stops, not when it starts.
        if (!isLoading) binding.swipeRefresh.isRefreshing = false
    }

    private fun itemsObserver(items: List<SubscriptionItem>) {
        adapter.items = items
        binding.emptySubscriptionsLayout.setVisible(items.isEmpty())
    }

    override fun onSubscriptionClicked(subscription: Subscription) {
        startActivityForResult(Intent(this, SubscriptionDetailsActivity::class.java).putExtra("subscription_id", subscription.id), 1060)
    }
}
