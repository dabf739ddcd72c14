/*
 * Hosts the shop's main screen and routes everything the shopper picks from it. onCreate wires the
 * toolbar, drawer and cart buttons, places the dashboard, subscribes to both view models and then
 * opens any link carried by the starting intent; later links arrive through onNewIntent. The view
 * model's live values fill the menu adapter and report the chosen entry, cart count, look and
 * currency prompts, while menu taps go back to it through onMainMenuItemClicked. Back presses,
 * closing the cart and finishing the store locator all share one back path, which returns to the
 * dashboard before leaving the activity.
 */
package co.belvirex.app.main.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import co.belvirex.app.main.R
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.cart.utils.listeners.CartListener
import co.belvirex.app.main.dashboard.DashboardFragment
import co.belvirex.app.main.databinding.MenuDashboardDrawerBinding
import co.belvirex.app.main.utils.MenuEntry
import co.belvirex.app.main.utils.adapters.MainMenuAdapter
import co.belvirex.app.main.utils.dialogs.CurrencyConfirmationDialog
import co.belvirex.app.main.utils.enums.ViewType
import co.belvirex.app.main.utils.listeners.MainMenuItemClickListener
import co.belvirex.app.main.utils.sealeds.MenuItemHolder
import co.belvirex.app.modules.GlideApp
import co.belvirex.app.modules.base.GooglePayBaseActivity
import co.belvirex.app.modules.splash.SplashViewModel
import co.belvirex.app.referral.ReferralNavigator
import co.belvirex.app.storeLocator.utils.listeners.StoreLocatorListener
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.NotificationPayloadHelper
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.CollectionNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.navigation.WebViewNavigator
import co.belvirex.app.utils.navigation.WishlistNavigator
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.utilities.enums.AddressableActivities
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource
import com.kustomer.chat.ChatActivity

/**
 * The main screen: the toolbar with the logo and the cart, the menu drawer built from the settings'
 * menu, and the screen of the menu entry last chosen (the dashboard first). Links and push messages
 * that started the app arrive as extras (SplashViewModel's keys) and open their screen.
 */
class MainActivity : GooglePayBaseActivity(), MainMenuItemClickListener, CartListener, StoreLocatorListener {

    private val viewModel: MainViewModel by lazy { getViewModel() }
    // The account tab's view model, kept by this activity, so logging out here shows the tab signed out.
    private val accountViewModel: AccountViewModel by lazy { getViewModel() }
    /**
     * Built with this activity as its click listener, so each row tap comes back through
     * onMainMenuItemClicked.
     */
    private val menuAdapter = MainMenuAdapter(this)
    /**
     * A getter rather than a stored value: each use looks the drawer up again in the content view,
     * so it works only after setContentView.
     */
    private val drawer: DrawerLayout get() = findViewById(R.id.parentLayout)
    // The layout is the main feature's, so its views carry the ids of the main feature's R.
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    /**
     * Set in onCreate before registerObservers runs, because applyConfig paints the menu
     * background through it.
     */
    private lateinit var menu: MenuDashboardDrawerBinding
    /**
     * Same lookup-per-use getter as drawer; its visibility is set from two places, in onStart and
     * by the account observer.
     */
    private val logoutButton: View get() = findViewById(R.id.logoutButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The drawer menu is bound from a view already inside activity_main rather than inflated,
        // so this must follow setContentView.
        menu = MenuDashboardDrawerBinding.bind(findViewById(R.id.menuDashboardParent))
        menu.menuRecyclerView.adapter = menuAdapter
        toolbar.setNavigationIcon(R.drawable.ic_menu_fnfeatured)
        toolbar.setNavigationContentDescription(R.string.srn_drawer_open)
        // Opens the drawer from its start edge, the same edge that onBackPressed checks.
        toolbar.setNavigationOnClickListener { drawer.openDrawer(GravityCompat.START) }
        findViewById<ImageView>(R.id.cartIconView).setSafeOnClickListener { CartNavigator.openCart(this) }
        findViewById<ImageView>(co.belvirex.app.R.id.favoritesIconView).setSafeOnClickListener { viewModel.favoritesClicked() }
        // The drawer is closed before logging out, so the menu is not left open over the
        // signed-out state.
        logoutButton.setSafeOnClickListener {
            drawer.closeDrawers()
            accountViewModel.logout()
        }
        // On recreation the fragment manager restores the container's fragment itself, so the
        // dashboard is placed only on a fresh start.
        if (savedInstanceState == null) showFragment(DashboardFragment(), null)
        // Must run after menu is bound, because the config observer paints the menu background.
        registerObservers()
        // Runs only on a fresh start, so recreating the activity does not open the linked screen a
        // second time; links sent to the running activity come through onNewIntent.
        if (savedInstanceState == null) openLink(intent)
        if (viewModel.shouldAutoPresentContactSharing()) ReferralNavigator.navigateToReferralActivity(this)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart(isInstantApp = false)
        // Refreshed from the stored login state on every start; the account observer keeps it
        // current afterwards.
        logoutButton.setVisible(UserRepository.isUserLoggedIn())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openLink(intent)
    }

    /**
     * Inside with(viewModel), each pair maps one of that view model's live values to the method
     * that shows it; only the last pair reads the account view model.
     */
    private fun registerObservers() = with(viewModel) {
        setupObserver(menuItemsLiveData to { items: List<MenuItemHolder> -> menuAdapter.items = items })
        setupObserver(clickedMenuEntryLiveData to ::openMenuEntry)
        setupObserver(productsCountLiveData to ::showCartCount)
        setupObserver(mainConfigLiveData to ::applyConfig)
        setupObserver(selectedCurrencyConfirmationLiveEvent to ::confirmCurrency)
        setupSingleEventObserver(restartAppLiveEvent to ::restart)
        setupSingleEventObserver(reloadAppCurrencyChangedLiveEvent to ::restart)
        setupSingleEventObserver(closeMenuLiveEvent to drawer::closeDrawers)
        setupSingleEventObserver(showFavoritesLiveData to { WishlistNavigator.openWishlistActivity(this@MainActivity) })
        setupObserver(accountViewModel.isLoggedInLiveData to logoutButton::setVisible)
    }

    private fun applyConfig(config: MainConfig) {
        // Settings that are null leave the current look in place; only cartIcon is always applied,
        // and a menu colour string that getAsColor cannot turn into a colour is skipped.
        config.bkgColor?.let(toolbar::setBackgroundColor)
        config.menuBackground?.getAsColor()?.let(menu.menuBackground::setBackgroundColor)
        findViewById<ImageView>(R.id.cartIconView).setImageResource(config.cartIcon)
        config.logoUrl?.let { GlideApp.with(this).load(it).into(findViewById(R.id.appLogo)) }
    }

    /**
     * A count of 0 hides the badge; a count of 3 shows "3".
     */
    private fun showCartCount(count: Int) = findViewById<TextView>(co.belvirex.app.R.id.cartCountView).run {
        text = count.toString()
        setVisible(count > 0)
    }

    /**
     * Confirming passes the same currency back to the view model; cancelling reports the cancel
     * without a currency.
     */
    private fun confirmCurrency(currency: String) = CurrencyConfirmationDialog(
        currency,
        positiveCallBack = { viewModel.onCurrencySelectedConfirmed(currency) },
        negativeCallBack = { viewModel.onCurrencySelectedCanceled() }
    ).showDialog(this)

    /** Another app or currency: the app starts again from the splash, which loads its settings. */
    private fun restart() {
        // NEW_TASK together with CLEAR_TASK starts the splash in a task emptied of its older
        // activities, and finishAffinity ends this activity and those below it in the task.
        startActivity(AddressableActivities.SPLASH_ACTIVITY.getIntentFor(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finishAffinity()
    }

    /**
     * The menu adapter calls this; any result comes back through the view model's observed values,
     * not as a return value.
     */
    override fun onMainMenuItemClicked(menuItemHolder: MenuItemHolder) = viewModel.onMenuItemClicked(menuItemHolder)

    private fun openMenuEntry(menuEntry: MenuEntry?) {
        // A null entry opens nothing.
        val entry = menuEntry ?: return
        val title = entry.settingsMenu.title
        // Only FRAGMENT swaps the container; every other type opens a separate screen or app. A
        // fragment destination that maps to no fragment, a web view entry with no destination, or
        // a disabled Kustomer integration does nothing.
        when (entry.viewType) {
            ViewType.COLLECTION -> CollectionNavigator.openCollectionActivity(
                this, CollectionViewSource.collections_list, title = title, collectionShopifyId = entry.settingsMenu.destination
            )
            ViewType.FRAGMENT -> ViewType.getFragment(entry.menuDestination, this, this)?.let { showFragment(it, title) }
            // Sends the shopper to this package's page in the store app through the market scheme.
            ViewType.INSTALL -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            ViewType.REFERRAL -> ReferralNavigator.navigateToReferralActivity(this, title)
            ViewType.WEBVIEW -> entry.settingsMenu.destination?.let { WebViewNavigator.openWebViewActivity(this, it, title) }
            ViewType.WISH_LIST -> WishlistNavigator.openWishlistActivity(this)
            ViewType.KUSTOMER -> IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.KUSTOMER)?.key?.let { ChatActivity.open(this, it, title) }
        }
        // Screens opened on top leave the current one chosen, so the same entry can open them again.
        if (entry.viewType != ViewType.FRAGMENT) viewModel.clearClickedMenuEntry()
    }

    /**
     * replace drops whatever the container held and adds no back stack entry, so one menu screen
     * shows at a time; a null title means the dashboard, which shows the logo instead of text.
     */
    private fun showFragment(fragment: Fragment, title: String?) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        findViewById<ImageView>(R.id.appLogo).setVisible(title == null)
        toolbar.title = title
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawers()
            // Any screen other than the dashboard goes back to a new dashboard instead of closing,
            // and the chosen entry is cleared to match.
            supportFragmentManager.findFragmentById(R.id.container) !is DashboardFragment -> {
                showFragment(DashboardFragment(), null)
                viewModel.clearClickedMenuEntry()
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * The cart and the store locator report closing through these listeners; treating both as back
     * returns the shopper to the dashboard.
     */
    override fun onCloseCart() {
        onBackPressed()
    }

    override fun onFinish(success: Boolean) {
        onBackPressed()
    }

    /**
     * Opens what a link or a push message names: a product (with the raw id of its variant, as the
     * product page compares), a collection, the cart or a web page. A product or collection is
     * named by its numeric id or by its handle.
     */
    private fun openLink(intent: Intent) {
        // An intent with no extras carries no link, so the method returns at once.
        val payload = NotificationPayloadHelper(intent.extras ?: return)
        // A value made only of digits is a numeric id and yields null; any other value, such as
        // summer-dress, is taken as a handle.
        fun handle(key: String) = intent.getStringExtra(key)?.takeUnless { it.all(Char::isDigit) }
        // Tried in order product, collection, URL, then the cart flag; each later option is
        // reached only when the chain before it gave null.
        payload.productId?.let {
            val handle = handle(SplashViewModel.PRODUCT_ID)
            // When a handle was found, the id is passed as null, so the product page looks the
            // product up by handle alone.
            ProductDetailsNavigator.openProductDetails(this, source = ProductViewSource.push_notification_page, productId = it.takeIf { handle == null },
                productHandle = handle, variantId = intent.getStringExtra(SplashViewModel.VARIANT_ID))
        } ?: payload.collectionId?.let {
            val handle = handle(SplashViewModel.COLLECTION_ID)
            CollectionNavigator.openCollectionActivity(this, CollectionViewSource.push_notification_page, it.takeIf { handle == null }, collectionHandle = handle)
        } ?: intent.getStringExtra(SplashViewModel.URL)?.let {
            WebViewNavigator.openWebViewActivity(this, it)
        } ?: if (payload.showCart) CartNavigator.openCart(this) else Unit
    }
}
