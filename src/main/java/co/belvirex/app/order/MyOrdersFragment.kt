/*
 * Lists the user's orders and opens a tapped order's status page in a web view. onViewCreated
 * attaches the adapter, subscribes to the view model's order and progress LiveData, and then
 * starts the fetch. Each posted list feeds the adapter and toggles the empty placeholder, and the
 * progress flag toggles the loading indicator.
 */
package co.belvirex.app.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.order.databinding.FragmentMyOrdersBinding
import co.belvirex.app.order.utils.adapters.OrderAdapter
import co.belvirex.app.order.utils.llisteners.OnOrderClickListener
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.HtmlHelper
import co.belvirex.app.utils.navigation.WebViewNavigator
import co.belvirex.datamodel.models.commerce.BelvirexOrder
import java.util.Locale

class MyOrdersFragment: BaseFragmentBinding<FragmentMyOrdersBinding>(), OnOrderClickListener {
    private val viewModel: MyOrdersViewModel by lazy { ViewModelProvider(this)[MyOrdersViewModel::class.java] }
    /**
     * Built once per fragment instance with this fragment as its click listener, so it outlives
     * any single view.
     */
    private val adapter: OrderAdapter = OrderAdapter(this)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        registerObservers()
        // Runs on every view creation, so coming back to a recreated view starts a new fetch.
        viewModel.fetchOrders()
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view is torn down, because the adapter field lives
        // longer than the view.
        binding.recyclerView.adapter = null

        super.onDestroyView()
    }

    private fun setupView() {
        binding.recyclerView.adapter = adapter
        (BelvirexConfiguration.merchantThemeAccent?.getAsColor())?.let {
            binding.noOrdersTitle.setTextColor(it)
        }
    }

    private fun registerObservers() {
        with (viewModel) {
            setupObserver(ordersLiveData to { ordersObserver(it) })
            setupObserver(progressLiveData to { progressObserver(it) })
        }
    }

    private fun ordersObserver(orders: List<BelvirexOrder>) {
        adapter.orders = orders

        if (orders.isEmpty()) {
            binding.placeholder.visible()
        } else {
            binding.placeholder.gone()
        }
    }

    private fun progressObserver(isLoading: Boolean) {
        if (isLoading) {
            binding.progressIndicator.visible()
        } else {
            binding.progressIndicator.gone()
        }
    }

    override fun onOrderClick(order: BelvirexOrder) {
        // The status URL goes through enforceHttps, and the title is uppercased with the device's
        // default locale.
        WebViewNavigator.openWebViewActivity(
            requireContext(),
            HtmlHelper.enforceHttps(order.statusUrl),
            getString(R.string.order_title).uppercase(Locale.getDefault())
        )
    }
}
