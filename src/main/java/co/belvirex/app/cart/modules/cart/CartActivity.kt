/*
 * Hosts the cart screen: it places a CartFragment in the container and binds the cart view model's
 * LiveData to the toolbar title and to a rewards-balance view shown as a menu action. The rewards
 * view is created lazily the first time the view model asks to show it, and is then attached to
 * the chooseReward menu item. The menu may be prepared before or after that observer fires, so
 * both paths call setupRewardsMenuItem with the stored visibility flag. Back presses go to the
 * view model first, and the system back action runs only when it emits onBackPressedLiveEvent.
 */
package co.belvirex.app.cart.modules.cart

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.cart.R
import co.belvirex.app.cart.databinding.ActivityCartBinding
import co.belvirex.app.loyalty.modules.myrewardsdialog.MyRewardsDialogFragment
import co.belvirex.app.loyalty.utils.customviews.RewardsBalanceActionView
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource

class CartActivity : CartBaseActivity(), ItemsClickListener {
    /**
     * ViewModelProvider returns one instance per owner and class, so this and viewModel refer to
     * the same CartViewModel.
     */
    private val cartViewModel: CartViewModel by lazy { ViewModelProvider(this).get(CartViewModel::class.java) }

    internal val dialogFragmentTag = "dialog_fragment_choose_reward"

    private lateinit var viewModel: CartViewModel
    private lateinit var binding: ActivityCartBinding
    private var chooseRewardsMenuItem: MenuItem? = null
    private var rewardsBalanceActionView: RewardsBalanceActionView? = null
    /**
     * Keeps the last requested visibility so onPrepareOptionsMenu can apply it if the menu is
     * built after the observer has fired.
     */
    private var isRewardsMenuItemVisible = false

    // region Activity lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCartBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(CartViewModel::class.java)

        setContentView(binding.root)

        setupView()

        registerObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // With a null menu this stays null and setupRewardsMenuItem changes nothing.
        chooseRewardsMenuItem = menu?.findItem(R.id.chooseReward)
        setupRewardsMenuItem()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        } // go to previous activity
        // Reports every item as handled, including ones other than home.
        return true
    }

    /**
     * super is not called here; onBackPressedObserver calls it once the view model emits its back
     * event.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun closeCart() {
        finish()
    }

    // endregion

    // region Init

    private fun registerObservers() {
        setupObserver(cartViewModel.showMyRewardsButtonLiveEvent to ::showMyRewardsButtonObserver)
        setupObserver(cartViewModel.rewardsBalanceLiveData to ::rewardsBalanceObserver)
        setupObserver(cartViewModel.toolbarTextLiveData to ::toolbarTextObserver)
        setupObserver(cartViewModel.showLoyaltyDotHighlightLiveData to ::showLoyaltyDotHighlightObserver)
        setupSingleEventObserver(cartViewModel.onBackPressedLiveEvent to ::onBackPressedObserver)
    }

    private fun showMyRewardsButtonObserver(show: Boolean) {
        // The view is built only on the first true value; a false before that just stores the flag
        // and leaves the view null.
        if (show && rewardsBalanceActionView == null) {
            setupRewardsView()
        }
        isRewardsMenuItemVisible = show
        // Once the view exists, its visibility is updated and it is reattached to the menu item,
        // which is a no-op until the menu has been prepared.
        rewardsBalanceActionView?.let {
            it.setVisible(show)
            isRewardsMenuItemVisible = show
            setupRewardsMenuItem()
        }
    }

    /**
     * While the rewards view is still null, the balance value is dropped.
     */
    private fun rewardsBalanceObserver(balance: Int) {
        rewardsBalanceActionView?.setBalance(balance)
    }

    private fun toolbarTextObserver(res: Int) {
        setupToolbar(binding.toolbar, res)
    }

    private fun showLoyaltyDotHighlightObserver(show: Boolean) {
        rewardsBalanceActionView?.setShowingHighlight(show)
    }

    private fun onBackPressedObserver() = super.onBackPressed()

    private fun setupView() {
        // The activity is passed as the fragment's ItemsClickListener.
        val cartFragment = CartFragment().apply { listener = this@CartActivity }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, cartFragment)
            .commit()
    }

    private fun setupRewardsView() {
        rewardsBalanceActionView = RewardsBalanceActionView(this).also { rewardsView ->
            // Attach the click listener only once the view has been laid out
            if (ViewCompat.isLaidOut(rewardsView) && !rewardsView.isLayoutRequested) {
                rewardsView.setOnClickListener {
                    MyRewardsDialogFragment.newInstance()
                        .show(supportFragmentManager, dialogFragmentTag)
                }
            } else {
                rewardsView.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {

                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself makes the listener run once, so later layouts do not set
                        // the click handler again.
                        view.removeOnLayoutChangeListener(this)
                        rewardsView.setOnClickListener {
                            MyRewardsDialogFragment.newInstance()
                                .show(supportFragmentManager, dialogFragmentTag)
                        }
                    }
                })
            }
        }
    }

    private fun setupRewardsMenuItem() {
        // A null action view clears any action view on the item, and a null item skips both calls.
        chooseRewardsMenuItem?.actionView = rewardsBalanceActionView
        chooseRewardsMenuItem?.setVisible(isRewardsMenuItemVisible)
    }

    // endregion
}
