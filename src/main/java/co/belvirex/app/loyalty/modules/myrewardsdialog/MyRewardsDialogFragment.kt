/*
 * Shows the shopper's unused rewards above the rewards they can buy, in one list, and lets them
 * pick one to apply. Row clicks go to MyRewardsViewModel by position, and the apply button asks it
 * to apply the selection. The fragment only renders what the view model's LiveData report.
 * Observers are bound to the view lifecycle, and load() runs after they are registered so the
 * first results reach the screen. When the view model signals that a reward was applied, the
 * hosting activity is told and the dialog closes.
 */
package co.belvirex.app.loyalty.modules.myrewardsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.DialogFragmentMyRewardsBinding
import co.belvirex.app.loyalty.modules.myrewards.MyRewardsViewModel
import co.belvirex.app.loyalty.utils.adapters.PurchasableRewardsAdapter
import co.belvirex.app.loyalty.utils.adapters.UnclaimedRewardsAdapter
import co.belvirex.app.loyalty.utils.listeners.PurchasableRewardClickListener
import co.belvirex.app.loyalty.utils.listeners.RewardApplicationListener
import co.belvirex.app.loyalty.utils.listeners.UnclaimedRewardClickListener
import co.belvirex.app.modules.base.BaseDialogFragment
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.showErrorSnackbar

/**
 * "Choose a reward" from the cart or checkout: unused rewards and the affordable rewards on offer;
 * the chosen one is applied to the checkout and the host, if a [RewardApplicationListener], is told.
 */
class MyRewardsDialogFragment : BaseDialogFragment<DialogFragmentMyRewardsBinding>(), PurchasableRewardClickListener, UnclaimedRewardClickListener {

    /**
     * Resolved on first access, which happens in onViewCreated.
     */
    private val viewModel by lazy { getViewModel<MyRewardsViewModel>() }
    /**
     * Both adapters get this fragment as their click listener, so row clicks arrive in
     * onUnclaimedRewardClicked and onPurchasableRewardClicked.
     */
    private val unclaimedAdapter = UnclaimedRewardsAdapter(this)
    private val purchasableAdapter = PurchasableRewardsAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called here. The
        // dialog gets no title bar and a light AppCompat theme, and the layout's own toolbar is
        // used instead.
        setStyle(STYLE_NO_TITLE, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogFragmentMyRewardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        // Unclaimed rows come first and purchasable rows after them, in a single scrolling list.
        binding.recyclerView.adapter = ConcatAdapter(unclaimedAdapter, purchasableAdapter)
        binding.applyRewardButton.setOnClickListener { viewModel.applySelectedReward() }
        with(viewModel) {
            setupObserver(viewLifecycleOwner, loadingLiveData to { binding.progressIndicator.setVisible(it) })
            // The "setting up" text shows only while this flag is false and loading is true.
            // Loading is read at the moment the flag changes, so a change in loading alone does
            // not update the text.
            setupObserver(viewLifecycleOwner, isAccountSetupDelayOverLiveData to { binding.settingUpTextView.setVisible(it == false && loadingLiveData.value == true) })
            setupObserver(viewLifecycleOwner, unclaimedRewardsLiveData to { unclaimedAdapter.items = it })
            setupObserver(viewLifecycleOwner, purchasableRewardsLiveData to { purchasableAdapter.items = it })
            setupObserver(viewLifecycleOwner, canApplyLiveData to { binding.applyRewardButton.isEnabled = it })
            // Null means no reward is applied, so the banner hides and the text is cleared.
            setupNullableObserver(viewLifecycleOwner, appliedRewardLiveData to { reward ->
                binding.appliedDiscountBannerLayout.setVisible(reward != null)
                binding.appliedRewardTextView.text = reward?.let { getString(R.string.loyalty_reward_applied, it.name.orEmpty()) }
            })
            setupObserver(viewLifecycleOwner, errorLiveEvent to { activity?.showErrorSnackbar(it) })
            // The host is told only if the activity implements RewardApplicationListener; any
            // other host just sees the dialog dismissed.
            setupSingleEventObserver(viewLifecycleOwner, rewardAppliedLiveEvent to {
                (activity as? RewardApplicationListener)?.onRewardApplied()
                dismiss()
            })
        }
        viewModel.load()
    }

    /**
     * The position comes from the adapter's view holder and is passed unchanged to the view model.
     */
    override fun onPurchasableRewardClicked(position: Int) = viewModel.onPurchasableRewardClicked(position)

    override fun onUnclaimedRewardClicked(position: Int) = viewModel.onUnclaimedRewardClicked(position)

    companion object {
        fun newInstance() = MyRewardsDialogFragment()
    }
}
