/*
 * Shows the notification list from NotificationsViewModel in a RecyclerView and switches the empty
 * state and progress indicator from its LiveData streams. Errors arrive through a separate stream
 * and show a dialog. The fragment is also the adapter's click listener. onNotificationClicked
 * sends the user to product details, the collection screen or the cart, checking the resolved
 * objects in a fixed priority order.
 */
package co.belvirex.app.notifications.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.notifications.databinding.FragmentNotificationsBinding
import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.adapters.NotificationAdapter
import co.belvirex.app.notifications.utils.listeners.NotificationClickListener
import co.belvirex.app.notifications.utils.pokos.NotificationsData
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.CollectionNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource
import androidx.lifecycle.ViewModelProvider

/**
 * Tab fragment that shows Push Notification messages
 */

class NotificationsFragment : BaseFragmentBinding<FragmentNotificationsBinding>(), NotificationClickListener {

    /**
     * The adapter is created once per fragment instance, so it outlives each view. onDestroyView
     * detaches it so the old RecyclerView is not kept reachable through it.
     */
    private val adapter = NotificationAdapter(this)

    /**
     * Scoped to this fragment through ViewModelProvider(this). The same instance is returned
     * across view recreations, so loaded data is not requested again for each new view.
     */
    private val viewModel: NotificationsViewModel by lazy {
        ViewModelProvider(this).get(NotificationsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Later calls to binding depend on this assignment having happened first.
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupView()
    }

    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        // The empty state starts hidden. notificationsObserver shows it only once a data set with
        // no notifications arrives.
        binding.emptyStateView.gone()
        binding.recyclerView.adapter = adapter
    }

    private fun showProductDetailsScreen(product: Storefront.Product) {
        ProductDetailsNavigator.openProductDetails(
            requireContext(),
            product,
            ProductViewSource.push_notification_page
        )
    }

    //for opening directly correct variant
    private fun showProductDetailsScreen(variantId: String, product: Storefront.Product, collectionId: String?) {
        // Named arguments pass the variant and the optional raw collection id, so product details
        // can open on that variant.
        ProductDetailsNavigator.openProductDetails(
                requireContext(),
                product,
                source = ProductViewSource.push_notification_page,
                variantId = variantId,
                collectionId = collectionId
        )
    }

    private fun showCollectionScreen(collection: Storefront.Collection) {
        // The collection's title is used as the screen title.
        CollectionNavigator.openCollectionActivity(
            requireContext(),
            CollectionViewSource.push_notification_page,
            title = collection.title,
            collection = collection
        )
    }

    private fun showCart() {
        CartNavigator.openCart(requireContext())
    }

    private fun setupObservers() {
        viewModel.let {
            setupObserver(it.notificationsDataLiveData to this::notificationsObserver)
            setupObserver(it.progressLiveData to this::progressObserver)
            setupSingleEventObserver(it.notificationsErrorLiveData to this::notificationsErrorObserver)
        }
    }

    private fun notificationsObserver(notificationsData: NotificationsData) {
        adapter.notificationsData = notificationsData
        with(binding.emptyStateView){
            // For example, 0 notifications make the empty state visible, and 3 notifications hide
            // it.
            setVisible(notificationsData.notifications.isEmpty())
        }
    }

    private fun progressObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun notificationsErrorObserver() {
        // If the fragment is no longer attached to an activity, no dialog is shown.
        activity?.let {
           DialogHelper.showErrorDialog(it, R.string.notifications_error)
        }
    }

    /**
     * Opens the product, variant, collection or cart screen based on the [Notification] data
     */
    override fun onNotificationClicked(notification: Notification) {
        // Only the first matching branch runs. Product beats variant, variant beats collection,
        // and collection beats cart. A notification with both a product and a collection opens
        // product details, and one with none of these and no cart flag does nothing.
        when {
            notification.product.isNotNull() -> {
                notification.product?.let {
                    showProductDetailsScreen(it)
                }
            }
            notification.variant.isNotNull() -> {
                 // If variantId or the variant's product is missing, this branch is still the
                 // chosen one, so no collection or cart fallback runs.
                 notification.variantId.safeLet(notification.variant?.product) { variantId, product ->
                     showProductDetailsScreen(
                             variantId = variantId,
                             product = product,
                             collectionId = notification.collection?.let{
                                 // The collection object is reduced to its raw id. collectionId is
                                 // null when no collection was resolved.
                                 RawIdHelper.rawId(it)
                             }
                     )
                 }
            }
            notification.collection.isNotNull() -> {
                notification.collection?.let {
                    showCollectionScreen(it)
                }
            }
            // The cart flag is only considered when no product, variant or collection has been
            // resolved.
            notification.showCartOnClick -> {
                showCart()
            }
        }

    }
}
