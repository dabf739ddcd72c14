/*
 * Shows the dashboard as a ViewPager2 of tabs whose pages and tab strip are built from LiveData
 * that DashboardViewModel emits. After the binding is inflated, onViewCreated sets the pager's
 * offscreen limit, gives the screen layout flags to the view model, and then subscribes the
 * observers. The multi-block list builds a fresh pager adapter and, when there is more than one
 * block, shows and colors the tab strip. Other events change the tabs (icons, titles, scrollable
 * mode), show abandoned cart or checkout dialogs that report clicks back to the view model, or
 * open the cart and checkout screens.
 */
package co.belvirex.app.main.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.belvirex.app.main.databinding.FragmentDashboardBinding
import co.belvirex.app.main.utils.pokos.TabWithIcon
import co.belvirex.app.models.settings.MultiBlock
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.asColor
import co.belvirex.app.utils.extensions.asTransparentColor
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.CheckoutNavigator
import co.belvirex.app.utils.pokos.AbandonedDialogData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class DashboardFragment : BaseFragmentBinding<FragmentDashboardBinding>() {

    /**
     * Obtained lazily on first use, which is setupView inside onViewCreated.
     */
    private val viewModel: DashboardViewModel by lazy { getViewModel() }
    /**
     * Keeps one neighbouring page on each side of the current page alive.
     */
    private val defaultOffscreenPageLimit = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        registerObservers()
    }

    override fun onDestroyView() {
        // Dropped before super so the pager does not hold the adapter, which references this
        // fragment and the block list, after the view is gone.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        binding.viewPager.offscreenPageLimit = defaultOffscreenPageLimit
        // Left null on the view model if the fragment has no context.
        viewModel.screenLayout = context?.resources?.configuration?.screenLayout
    }

    private fun registerObservers() {
        setupObserver(viewModel.multiBlocksLiveData to ::multiBlocksObserver)
        setupObserver(viewModel.isScrollableModeLiveEvent to ::tabModeObserver)
        setupObserver(viewModel.showAbandonedCheckoutLiveEvent to ::abandonedCheckoutObserver)
        setupObserver(viewModel.showAbandonedCartLiveEvent to ::abandonedCartObserver)
        setupObserver(viewModel.showCheckoutLiveEvent to ::checkoutObserver)
        setupSingleEventObserver(viewModel.showCartLiveEvent to ::cartObserver)
        setupObserver(viewModel.setupTabsWithIconLiveEvent to ::setupTabsWithIconLiveEventObserver)
    }

    private fun multiBlocksObserver(multiBlocks: List<MultiBlock>) {
        // Every emission replaces the adapter, so all pages are rebuilt from the new list.
        binding.viewPager.adapter = DashboardPagerAdapter(this, multiBlocks)
        // With zero or one block this branch does not show the tab strip or attach a mediator.
        if (multiBlocks.size > 1) {
            binding.tabLayout.visible()
            // The mediator adds one tab per adapter page and labels it with that block's name.
            // getOrNull leaves the label null rather than throwing on a position past the list.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = multiBlocks.getOrNull(position)?.name
            }.attach()
            // Unselected tabs use a translucent variant of the accent color
            BelvirexConfiguration.merchantThemeAccent?.asTransparentColor("70")?.let { startColor ->
                BelvirexConfiguration.merchantThemeAccent?.asColor?.let { endColor ->
                    binding.tabLayout.setTabTextColors(startColor, endColor)
                    // If the accent is null or either conversion returns null, the tab strip keeps
                    // its default colors.
                    binding.tabLayout.setSelectedTabIndicatorColor(endColor)
                }
            }
        }
    }

    private fun setupTabsWithIconLiveEventObserver(tabsWithIcons: List<TabWithIcon>?) {
        // Nothing happens if the fragment has no activity or the list is null.
        activity?.baseContext?.let { context ->
            tabsWithIcons?.let { tabs ->
                repeat(binding.tabLayout.tabCount) { i ->
                    binding.tabLayout.getTabAt(i)?.apply {
                        icon = ContextCompat.getDrawable(
                            context,
                            tabs[i].tabIconRes
                        )
                        text = tabs[i].tabTitle
                    }
                }
            }
        }
    }

    private fun tabModeObserver(isScrollableMode: Boolean) {
        // Only switches to scrollable mode. A false value leaves the current mode as it is.
        if (isScrollableMode) binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    private fun abandonedCheckoutObserver(data: AbandonedDialogData) {
        // The dialog is skipped when the fragment is not attached to an activity.
        activity?.let { activity ->
            DialogHelper.abandonedDialog(activity, data) {
                // The callback passed to the dialog hands the click back to the view model, which
                // decides what follows.
                viewModel.abandonedCheckoutClicked()
            }
        }
    }

    private fun abandonedCartObserver(data: AbandonedDialogData) {
        activity?.let { activity ->
            DialogHelper.abandonedDialog(activity, data) {
                viewModel.abandonedCartClicked()
            }
        }
    }

    private fun checkoutObserver(paymentType: PaymentType) {
        // requireContext throws if the event arrives while the fragment is detached.
        CheckoutNavigator.openCheckout(requireContext(), paymentType)
    }

    private fun cartObserver() {
        CartNavigator.openCart(requireContext())
    }
}
