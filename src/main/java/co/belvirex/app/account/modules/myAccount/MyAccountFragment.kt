/*
 * Builds the account screen by inflating its binding, subscribing to its own view model and then
 * filling two lists: a menu of account options and a row of recently viewed products. The view
 * model supplies the greeting, the loading flag, the recently viewed items and the menu options,
 * and the fragment only renders them. Menu taps go back to the view model, and the navigation
 * events it emits become activity launches here. Both lists are rebuilt each time the view is
 * created and detached from their adapters in onDestroyView.
 */
package co.belvirex.app.account.modules.myAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource
import co.belvirex.app.R
import co.belvirex.app.account.databinding.FragmentMyAccountBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.account.utils.adapters.AccountMenuAdapter
import co.belvirex.app.account.utils.enums.AccountMenuOption
import co.belvirex.app.account.utils.listeners.AccountMenuListener
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.adapters.ProductWithVariantAdapter
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.startActivity
import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.navigation.WebViewNavigator
import co.belvirex.app.utils.navigation.WishlistNavigator
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.utilities.enums.AddressableActivities

/**
 * Implementing AccountMenuListener lets the menu adapter take the fragment itself as its click
 * callback.
 */
class MyAccountFragment : BaseFragmentBinding<FragmentMyAccountBinding>(), AccountMenuListener {

  /**
   * Lazy, so the view model is first fetched when setupObservers touches it during onViewCreated.
   */
  private val viewModel: MyAccountViewModel by lazy { getViewModel() }

  private var accountViewModel: AccountViewModel? = null

  private var accountMenuAdapter: AccountMenuAdapter? = null
  private var recentlyViewedAdapter: ProductWithVariantAdapter? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentMyAccountBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Scoped to the host activity rather than this fragment, so it can be shared across that
    // activity; it stays null when the host is not an AppCompatActivity.
    accountViewModel = (activity as? AppCompatActivity)?.run {
      ViewModelProvider(this).get(AccountViewModel::class.java)
    }
    // Observers are registered before the user info request. Any observer that touches an adapter
    // uses a safe call, so a value that lands before setupView creates the adapters is not bound.
    setupObservers()
    viewModel.getUserInfo()
    setupView()
  }

  override fun onResume() {
    super.onResume()
    // Runs on every return to the foreground, not only on first display.
    viewModel.onResume()
  }

  override fun onDestroyView() {
    // Detaching the adapters means the destroyed view hierarchy no longer references adapters the
    // fragment still holds in fields.
    binding.recentlyViewedRecyclerView.adapter = null
    binding.accountMenuRecyclerView.adapter = null
    super.onDestroyView()
  }

  private fun setupView() {
    setupRecyclerViews()
  }

  private fun setupRecyclerViews() {
    accountMenuAdapter = AccountMenuAdapter(this)
    binding.accountMenuRecyclerView.apply {
      adapter = accountMenuAdapter
      // A new RecyclerView comes with each view creation, so this divider is added only once per
      // list.
      addItemDecoration(DividerItemDecoration(this@MyAccountFragment.context, DividerItemDecoration.VERTICAL))
    }
    // Glide.with(this) ties image loads to the fragment's lifecycle. The source constant passed
    // last is what the click listener reports back for tapped items.
    recentlyViewedAdapter = ProductWithVariantAdapter(
      Glide.with(this),
      object : ProductWithVariantIdListener {
        override fun onProductClicked(
          productWithVariantId: ProductWithVariantId,
          source: ProductViewSource
        ) {
          // Recently viewed taps carry a variant id, so the details screen can open on that exact
          // variant.
          showProductWithVariantId(productWithVariantId, source)
        }
      },
      ProductViewSource.account_recently_viewed_block
    )
    binding.recentlyViewedRecyclerView.adapter = recentlyViewedAdapter
  }

  private fun setupObservers() {
    viewModel.apply {
      setupObserver(customerLiveData to ::customerObserver)
      setupObserver(progressLiveData to ::progressObserver)
      setupObserver(recentlyViewedItemsLiveData to ::recentlyViewedObserver)
      setupObserver(showEmptyRecentlyViewedView to ::showEmptyRecentlyViewedViewObserver)
      setupObserver(accountMenuOptionsLiveData to ::accountMenuOptionsObserver)
      // Navigation triggers use single-event observers, so coming back to this screen does not
      // replay an old event. The product details and web subscription streams pass values through
      // plain observers; being SingleLiveEvents, they too deliver each value once.
      setupSingleEventObserver(showMyLoyaltyRewards to ::showMyLoyaltyRewardObserver)
      // These are attached through plain setupObserver, unlike the other navigation triggers.
      setupObserver(showProductDetailsLiveEvent to ::showProductDetailsObserver)
      setupObserver(showSubscriptionsOnWebLiveEvent to ::showSubscriptionsOnWeObserver)
      setupSingleEventObserver(showMyOrdersLiveEvent to ::showMyOrdersObserver)
      setupSingleEventObserver(showMyWishlistsLiveEvent to ::showMyWishlistsObserver)
      setupSingleEventObserver(showContactSharingLiveEvent to ::showContactSharingObserver)
      setupSingleEventObserver(showMySubscriptionsLiveEvent to ::showMySubscriptionsObserver)
    }
  }

  private fun showProductWithVariantId(
    productWithVariantId: ProductWithVariantId,
    source: ProductViewSource
  ) {
    showProductScreen(
      product = productWithVariantId.product,
      source = source,
      variantId = productWithVariantId.variantId
    )
  }

  /**
   * variantId and collection default to null. The recently viewed path supplies only a variant,
   * and the product details event supplies only a collection.
   */
  private fun showProductScreen(
    product: Storefront.Product,
    source: ProductViewSource,
    variantId: String? = null,
    collection: Storefront.Collection? = null
  ) {
    ProductDetailsNavigator.openProductDetailsForResult(
      activity,
      source,
      42,
      product,
      variantId,
      collection?.id.toString(),
      collection?.getFilteredTitle()
    )
  }

  private fun progressObserver(isLoading: Boolean) {
    binding.progressIndicator.setVisible(isLoading)
  }

  private fun customerObserver(customer: Storefront.Customer) {
    binding.hiUserLabel.text =
      getString(R.string.account_welcome, customer.displayName)
  }

  private fun recentlyViewedObserver(items: List<ProductWithVariantId>) {
    // The section is shown by whichever arrives first, the item list or the empty flag, so it
    // stays hidden until the view model reports one of them.
    binding.recentlyViewedSection.visible()
    recentlyViewedAdapter?.bind(items)
  }

  private fun showEmptyRecentlyViewedViewObserver(isEmpty: Boolean) {
    binding.recentlyViewedSection.visible()
    // For example, isEmpty = true hides the list and shows the empty state view, while false does
    // the reverse.
    binding.recentlyViewedRecyclerView.setVisible(!isEmpty)
    binding.recentlyViewedEmptyStateView.setVisible(isEmpty)
  }

  private fun accountMenuOptionsObserver(accountMenuOptions: List<AccountMenuOption>) {
    // The menu is replaced by assigning the property; the adapter decides how it refreshes.
    accountMenuAdapter?.accountMenuOptions = accountMenuOptions
  }

  private fun showMyOrdersObserver() {
    startActivity(AddressableActivities.MY_ORDERS_ACTIVITY)
  }

  private fun showProductDetailsObserver(productWithIntentParams: ProductWithIntentParams) {
    // When the event carries no source, it is reported as the recently viewed block, and no
    // variant id is passed.
    showProductScreen(
      product = productWithIntentParams.product,
      source = productWithIntentParams.source ?: ProductViewSource.account_recently_viewed_block,
      collection = productWithIntentParams.collection
    )
  }

  private fun showMyWishlistsObserver() {
    // requireContext throws IllegalStateException if the fragment is not attached when the event
    // arrives.
    WishlistNavigator.openWishlistActivity(requireContext())
  }

  private fun showContactSharingObserver() {
      startActivity(AddressableActivities.REFERRAL_ACTIVITY)
  }

  private fun showMySubscriptionsObserver() {
    startActivity(AddressableActivities.SUBSCRIPTIONS_ACTIVITY)
  }

  private fun showMyLoyaltyRewardObserver() {
    startActivity(AddressableActivities.MY_LOYALTY_REWARDS_ACTIVITY)
  }

  private fun showSubscriptionsOnWeObserver(url: String) {
    WebViewNavigator.openWebViewActivity(requireContext(), url)
  }

  /**
   * No navigation happens here; the chosen option goes to the view model.
   */
  override fun onAccountMenuOptionClicked(accountMenuOption: AccountMenuOption) {
    viewModel.onAccountMenuOptionClicked(accountMenuOption)
  }

}
