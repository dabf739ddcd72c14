/*
 * Shows the shopper's loyalty screen and reflects MyRewardsViewModel. onCreate inflates the
 * binding, attaches the two reward adapters, registers one observer per view-model stream and then
 * starts a load, which pull-to-refresh repeats. The balance observer rebuilds the balance section
 * with a view matching the provider's loyalty subclass. It also sets up the share block from the
 * referral URL. Reward clicks reach this class as listener calls but do nothing here.
 */
package co.belvirex.app.loyalty.modules.myrewards

import android.content.Intent
import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ActivityMyRewardsBinding
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.loyalty.loyaltylion.LoyaltyLion
import co.belvirex.app.loyalty.models.loyalty.smile.LoyaltySmile
import co.belvirex.app.loyalty.models.loyalty.swell.LoyaltySwell
import co.belvirex.app.loyalty.models.reward.PurchasableRewardItem
import co.belvirex.app.loyalty.models.reward.UnclaimedRewardItem
import co.belvirex.app.loyalty.utils.adapters.PurchasableRewardsAdapter
import co.belvirex.app.loyalty.utils.adapters.UnclaimedRewardsAdapter
import co.belvirex.app.loyalty.utils.customviews.balance.LoyaltyLionBalanceView
import co.belvirex.app.loyalty.utils.customviews.balance.LoyaltySmileBalanceView
import co.belvirex.app.loyalty.utils.customviews.balance.LoyaltySwellBalanceView
import co.belvirex.app.loyalty.utils.listeners.PurchasableRewardClickListener
import co.belvirex.app.loyalty.utils.listeners.UnclaimedRewardClickListener
import co.belvirex.app.loyalty.utils.pokos.LoyaltyBalanceData
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.navigation.WebViewNavigator

/** My rewards, from the account menu: balance, unused rewards, rewards on offer, ways to earn, sharing. */
class MyRewardsActivity : BaseActivity(), PurchasableRewardClickListener, UnclaimedRewardClickListener {

    /**
     * Set in onCreate before setupObservers, so every observer can use it.
     */
    private lateinit var binding: ActivityMyRewardsBinding
    private val viewModel by lazy { getViewModel<MyRewardsViewModel>() }
    /**
     * Both adapters report clicks back to this activity through the listener interfaces it
     * implements.
     */
    private val unclaimedAdapter = UnclaimedRewardsAdapter(this)
    private val purchasableAdapter = PurchasableRewardsAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyRewardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, R.string.loyalty_my_rewards)
        binding.unclaimedRewardsRecyclerView.adapter = unclaimedAdapter
        binding.purchasableRewardsRecyclerView.adapter = purchasableAdapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.load() }
        // setupObservers runs before the first load, so the observers are in place when its
        // results arrive.
        setupObservers()
        viewModel.load()
    }

    private fun setupObservers() = with(viewModel) {
        setupObserver(loadingLiveData to ::loadingObserver)
        setupObserver(balanceLiveData to ::balanceObserver)
        setupObserver(unclaimedRewardsLiveData to ::unclaimedRewardsObserver)
        setupObserver(purchasableRewardsLiveData to ::purchasableRewardsObserver)
        setupObserver(waysToEarnExtraLiveData to ::waysToEarnExtraObserver)
        // Shown only when the delay flag is exactly false and loading is still true; a null flag
        // hides it. It is re-evaluated only when this flag emits, reading the loading value
        // current at that moment.
        setupObserver(isAccountSetupDelayOverLiveData to { binding.settingUpTextView.setVisible(it == false && loadingLiveData.value == true) })
        setupObserver(errorLiveEvent to { showErrorSnackbar(it) })
    }

    private fun loadingObserver(isLoading: Boolean) {
        // The centre indicator stays hidden while the pull-to-refresh spinner is showing, so a
        // refresh shows one spinner. When loading ends, the refresh spinner is stopped too.
        binding.progressIndicator.setVisible(isLoading && !binding.swipeRefresh.isRefreshing)
        if (!isLoading) binding.swipeRefresh.isRefreshing = false
    }

    private fun balanceObserver(data: LoyaltyBalanceData) {
        // The loyalty subclass picks the balance view. Any other type yields null and leaves the
        // section empty.
        val view = when (val loyalty = data.loyalty) {
            is LoyaltySmile -> LoyaltySmileBalanceView(this).apply { bind(loyalty, data.bannerUrl) }
            is LoyaltySwell -> LoyaltySwellBalanceView(this).apply { bind(loyalty, data.bannerUrl) }
            is LoyaltyLion -> LoyaltyLionBalanceView(this).apply { bind(loyalty, data.bannerUrl) }
            else -> null
        }
        // Cleared first, so each new balance replaces the previous view instead of stacking under
        // it.
        binding.balanceSectionContainer.removeAllViews()
        view?.let(binding.balanceSectionContainer::addView)
        setupShareWithFriends(data.loyalty.referralUrl)
    }

    private fun setupShareWithFriends(referralUrl: String?) = with(binding.shareWithFriendsView) {
        // The block is hidden for a null or blank URL, but the text and click handler are still
        // set.
        root.setVisible(!referralUrl.isNullOrBlank())
        descriptionTextView.text = referralUrl
        shareButton.setOnClickListener {
            // Shares the URL as plain text through the system chooser. A null title leaves the
            // chooser's default heading.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, referralUrl)
            startActivity(Intent.createChooser(send, null))
        }
    }

    private fun unclaimedRewardsObserver(items: List<UnclaimedRewardItem>) {
        // Only the unclaimed section hides when empty. The purchasable list stays visible and is
        // just refilled.
        binding.unclaimedRewardsLayout.setVisible(items.isNotEmpty())
        unclaimedAdapter.items = items
    }

    private fun purchasableRewardsObserver(items: List<PurchasableRewardItem>) {
        purchasableAdapter.items = items
    }

    private fun waysToEarnExtraObserver(waysToEarnExtra: List<WayToEarnExtra>) {
        binding.waysToEarnExtraView.setVisible(waysToEarnExtra.isNotEmpty())
        // The lambda given to the section opens a URL in a web view activity; the section decides
        // when to call it.
        binding.waysToEarnExtraView.setWaysToEarnExtra(waysToEarnExtra) { url ->
            WebViewNavigator.openWebViewActivity(this, url)
        }
    }

    // Rewards are chosen and applied from the cart and checkout (MyRewardsDialogFragment).
    override fun onPurchasableRewardClicked(position: Int) = Unit

    override fun onUnclaimedRewardClicked(position: Int) = Unit
}
