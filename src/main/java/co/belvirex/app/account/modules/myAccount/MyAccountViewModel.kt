/*
 * Builds the account screen's menu from whichever optional features are enabled, loads the
 * signed-in customer and the recently viewed products, and turns menu and product taps into
 * one-shot events for the screen to act on. The menu is built once in init and published, while
 * getUserInfo and onResume each start a coroutine in viewModelScope. Both loads share a
 * pending-load counter that drives progressLiveData, so the progress indicator stays up until
 * every started load has finished. The screen observes these fields and passes taps to
 * onAccountMenuOptionClicked and onProductClicked.
 */
package co.belvirex.app.account.modules.myAccount

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belvirex.app.account.utils.enums.AccountMenuOption
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.referral.data.ReferralRepository
import co.belvirex.app.referral.data.ReferralRepositoryInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepository
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepositoryInterface
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface

import com.shopify.buy3.Storefront

import kotlinx.coroutines.launch

class MyAccountViewModel(
    private var userRepository: UserRepositoryInterface = UserRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val recentlyViewedRepository: RecentlyViewedRepositoryInterface = RecentlyViewedRepository,
    private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    private val referralRepository: ReferralRepositoryInterface = ReferralRepository,
    rechargeRepository: RechargeRepositoryInterface = RechargeRepository,
    loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository,
) : ViewModel(), ItemsClickListener  {

    val accountMenuOptionsLiveData = MutableLiveData<List<AccountMenuOption>?>()
    var customerLiveData = MutableLiveData<Storefront.Customer?>()
    var progressLiveData = MutableLiveData<Boolean?>()
    val recentlyViewedItemsLiveData = MutableLiveData<List<ProductWithVariantId>?>()
    /**
     * The event fields are one-shot signals for the screen; only the product details and web
     * subscriptions events carry a payload.
     */
    val showContactSharingLiveEvent = SingleLiveEvent<Unit?>()
    /**
     * True when the latest recently viewed fetch returned an empty list, and false once it returns
     * items.
     */
    val showEmptyRecentlyViewedView = MutableLiveData<Boolean?>()
    val showMyLoyaltyRewards = SingleLiveEvent<Unit?>()
    val showMyOrdersLiveEvent = SingleLiveEvent<Unit?>()
    val showMySubscriptionsLiveEvent = SingleLiveEvent<Unit?>()
    val showMyWishlistsLiveEvent = SingleLiveEvent<Unit?>()
    val showProductDetailsLiveEvent = SingleLiveEvent<ProductWithIntentParams?>()
    val showSubscriptionsOnWebLiveEvent = SingleLiveEvent<String?>()

    // Number of pending loads; the progress indicator is shown while it is above zero
    private var itemsLoadingCount: Int = 0
    /**
     * Set from the repository at construction; init assigns the same repository value again when
     * wishlists are enabled, so it ends up holding that value either way.
     */
    var supportsMultiWishlist: Boolean = wishlistRepository.supportsMultiWishlist

    init {

        // The order of the adds fixes the menu order, with Orders always first. For example,
        // referral off, loyalty on, wishlists on and Recharge off gives [ORDERS, LOYALTY_REWARDS,
        // WISHLISTS].
        val accountMenuOptions = mutableListOf<AccountMenuOption>().apply {
            add(AccountMenuOption.ORDERS)

            if(referralRepository.isEnabled) {
                add(AccountMenuOption.CONTACT_SHARING)
            }

            if (loyaltyRepository.isEnabled) {
                add(AccountMenuOption.LOYALTY_REWARDS)
            }

            if (wishlistRepository.isWishlistEnabled) {
                add(AccountMenuOption.WISHLISTS)
                supportsMultiWishlist = wishlistRepository.supportsMultiWishlist
            }

            if (rechargeRepository.isEnabled()) {
                // Only one of the two subscription entries is ever added. The web entry is chosen
                // when showSubscriptionsOnWeb is true.
                val recharge = if (rechargeRepository.showSubscriptionsOnWeb) AccountMenuOption.SUBSCRIPTIONS_WEB else AccountMenuOption.SUBSCRIPTIONS
                add(recharge)
            }
        }

        // postValue can be called from any thread and delivers the list to observers later on the
        // main thread.
        accountMenuOptionsLiveData.postValue(accountMenuOptions)
    }

    /**
     * Each load adds one before it launches and removes one when it finishes. Calling getUserInfo
     * and then onResume takes the count to 1 and then 2. When the user load ends the count drops
     * to 1 and the spinner stays. When the recently viewed load ends it reaches 0, which hides the
     * spinner.
     */
    private fun setItemsLoadingCount(newValue: Int) {
        itemsLoadingCount = newValue
        if(newValue > 0) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    fun getUserInfo() {
        setItemsLoadingCount(itemsLoadingCount + 1)

        viewModelScope.launch {
            val user = userRepository.getUser()
            customerLiveData.postValue(user)
            setItemsLoadingCount(itemsLoadingCount - 1)
        }
    }

    fun onResume() {
        fetchRecentlyViewedList()
    }

    /**
     * Each option raises its own event. SUBSCRIPTIONS_WEB sends the store's account URL as its
     * payload, and any option not listed here does nothing.
     */
    fun onAccountMenuOptionClicked(accountMenuOption: AccountMenuOption) {
        when(accountMenuOption) {
            AccountMenuOption.CONTACT_SHARING -> showContactSharingLiveEvent.postCall()
            AccountMenuOption.ORDERS -> showMyOrdersLiveEvent.postCall()
            AccountMenuOption.WISHLISTS -> showMyWishlistsLiveEvent.call()
            AccountMenuOption.SUBSCRIPTIONS -> showMySubscriptionsLiveEvent.postCall()
            AccountMenuOption.LOYALTY_REWARDS -> showMyLoyaltyRewards.call()
            AccountMenuOption.SUBSCRIPTIONS_WEB -> showSubscriptionsOnWebLiveEvent.postValue(shopifyStoreRepository.getAccountURL())
            else -> {}
        }
    }

    private fun fetchRecentlyViewedList() {
        setItemsLoadingCount(itemsLoadingCount + 1)

        viewModelScope.launch {
            try {
                val recentlyViewedItems = recentlyViewedRepository.getItems()
                // An empty result only raises the empty-view flag. recentlyViewedItemsLiveData
                // keeps whatever list it last held.
                if(recentlyViewedItems.isEmpty()) {
                    showEmptyRecentlyViewedView()
                } else {
                    hideEmptyRecentlyViewedView()
                    recentlyViewedItemsLiveData.postValue(recentlyViewedItems)
                }

            } finally {
                // Runs even if getItems throws, so a failed fetch still brings the counter back
                // down.
                setItemsLoadingCount(itemsLoadingCount - 1)
            }
        }
    }

    private fun showLoading() {
        progressLiveData.postValue(true)
    }

    private fun hideLoading() {
        progressLiveData.postValue(false)
    }

    private fun showEmptyRecentlyViewedView() {
        showEmptyRecentlyViewedView.postValue(true)
    }

    private fun hideEmptyRecentlyViewedView() {
        showEmptyRecentlyViewedView.postValue(false)
    }

    override fun onProductClicked(productWithIntentParams: ProductWithIntentParams) {
        // Sets the value directly rather than posting it, so observers are notified at once. This
        // must happen on the main thread, unlike the postValue calls elsewhere.
        showProductDetailsLiveEvent.value = productWithIntentParams
    }
}
