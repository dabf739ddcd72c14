/*
 * The view model behind the main screen and its side menu: it publishes theme settings, builds the
 * menu list, and turns menu clicks into LiveData values and one-shot events for the host to act
 * on. The theme config is posted once at construction. onStart builds the menu by writing the
 * default text entries plus an optional currency spinner, then appending an app switcher spinner,
 * and it must run before any click handler because those handlers search menuItemsLiveData and the
 * applications list that it fills. Clicks pass through onMenuItemClicked, which dispatches on the
 * holder type. Currency changes take two steps: a spinner pick only asks for confirmation, and the
 * change is applied by onCurrencySelectedConfirmed.
 */
package co.belvirex.app.main.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.main.R
import co.belvirex.app.main.utils.MenuEntry
import co.belvirex.app.main.utils.enums.ViewType
import co.belvirex.app.main.utils.extensions.imageStringToRes
import co.belvirex.app.main.utils.pokos.AppSwitcherSpinnerOption
import co.belvirex.app.main.utils.pokos.CurrencySpinnerOption
import co.belvirex.app.main.utils.sealeds.MenuItemHolder
import co.belvirex.app.main.utils.sealeds.MenuItemHolder.AppSwitcherSpinner
import co.belvirex.app.main.utils.sealeds.MenuItemHolder.CurrencySpinner
import co.belvirex.app.main.utils.sealeds.MenuItemHolder.Text
import co.belvirex.app.models.settings.themeoptions.Application
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.referral.contactsharing.AutoPresentHelper
import co.belvirex.app.referral.contactsharing.AutoPresentHelperInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.MenuDestination
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.getCartIcon
import co.belvirex.app.utils.extensions.refresh
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface

import com.mukesh.countrypicker.CountryPicker
import com.belvirex.tracker.events.AccountCreateSource

import java.util.Currency
import java.util.Locale

/**
 * Most collaborators default to shared instances and can be swapped through the constructor, but
 * CartRepository, the static BelvirexConfiguration read in getDefaultMenuEntries and
 * AppSwitchRepository.getEuUnionAppTitle are used directly and cannot be swapped this way.
 */
class MainViewModel(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository,
    private val multiCurrencyRepository: MultiCurrencyRepositoryInterface = MultiCurrencyRepository,
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
    private val countryPicker: CountryPicker = CountryPicker.Builder().with(
        BelvirexBaseApplication.getInstance().applicationContext
    ).build(),
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val autoPresentHelper: AutoPresentHelperInterface = AutoPresentHelper(),
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository
) : ViewModel() {

    // region Fields

    private var isInstantApp = false

    /**
     * Holds Text entries first, then an optional CurrencySpinner, then an AppSwitcherSpinner when
     * apps exist; onCloseFragment, favoritesClicked and getMenuEntryForDestination search this
     * list.
     */
    val menuItemsLiveData = MutableLiveData<List<MenuItemHolder>>()

    /**
     * Holds the last entry sent for navigation, which may be swapped for My Account; clearing it
     * to null lets the same fragment entry be opened again.
     */
    val clickedMenuEntryLiveData = MutableLiveData<MenuEntry?>()

    /**
     * Shared with CartRepository rather than owned by this view model.
     */
    val productsCountLiveData = CartRepository.itemsCountLiveData

    val mainConfigLiveData = MutableLiveData<MainConfig>()

    /**
     * Carries the picked currency code until the user answers through onCurrencySelectedConfirmed
     * or onCurrencySelectedCanceled.
     */
    val selectedCurrencyConfirmationLiveEvent = SingleLiveEvent<String>()

    val restartAppLiveEvent = SingleLiveEvent<Unit>()

    val reloadAppCurrencyChangedLiveEvent = SingleLiveEvent<Unit>()

    val closeMenuLiveEvent = SingleLiveEvent<Unit>()

    val showFavoritesLiveData: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Filled by setupAppSwitcher; spinner positions index into this list, so its order must match
     * the spinner options.
     */
    private var applications: List<Application> = listOf()

    // Some destinations are only available to users who have an auth token, otherwise go to My Account
    private val restrictedDestinations = listOf(
        MenuDestination.ORDERS,
        MenuDestination.WISH_LIST
    )

    // endregion
    init {
        // postValue delivers later on the main thread, so mainConfigLiveData may still be empty
        // right after construction.
        setupMainConfig()
    }

    /**
     * setupMenuItems replaces the whole list before setupAppSwitcher appends, so repeated calls
     * rebuild the menu without stacking duplicate spinners.
     */
    fun onStart(isInstantApp: Boolean) {
        this.isInstantApp = isInstantApp
        setupMenuItems()
        setupAppSwitcher()
    }

    fun onCloseFragment() {
        // If the menu has no SIDE_MENU text entry, nothing happens.
        this.menuItemsLiveData.value?.firstOrNull {
            val text = it as? Text
            text?.menuEntry?.menuDestination == MenuDestination.SIDE_MENU
        }?.let {
            onMenuItemClicked(it)
        }
    }

    fun onMenuItemClicked(menuItemHolder: MenuItemHolder) {
        when (menuItemHolder) {
            is Text -> onMenuEntryClicked(menuItemHolder.menuEntry)
            is AppSwitcherSpinner -> onAppSwitchSpinnerEntryClicked(menuItemHolder)
            is CurrencySpinner -> onCurrencySpinnerEntryClicked(menuItemHolder)
        }
    }

    fun favoritesClicked() {
        val favoriteEntry = this.menuItemsLiveData.value?.firstOrNull {
            val text = it as? Text
            text?.menuEntry?.menuDestination == MenuDestination.WISH_LIST
        }
        // When the menu has no WISH_LIST entry, the host is signalled directly and the logged-in
        // check in onMenuEntryClicked is skipped.
        favoriteEntry?.let {
            onMenuItemClicked(favoriteEntry)
        } ?: showFavoritesLiveData.call()
    }

    /**
     * Closes the menu, stores the currency, resets the repository, and only then asks the host to
     * reload.
     */
    fun onCurrencySelectedConfirmed(currency: String) {
        closeMenuLiveEvent.call()
        multiCurrencyRepository.updateSelectedCurrency(currency)
        multiCurrencyRepository.resetApplication()
        reloadAppCurrencyChangedLiveEvent.call()
    }

    fun onCurrencySelectedCanceled() {
        // The CurrencySpinner in the list still holds the earlier selectedPosition, because
        // onCurrencySpinnerEntryClicked never updates it.
        menuItemsLiveData.refresh()
    }

    fun clearClickedMenuEntry() {
        this.clickedMenuEntryLiveData.value = null
    }

    fun supportsMultiWishlist(): Boolean {
        return wishlistRepository.supportsMultiWishlist
    }

    fun onMenuEntryClicked(menuEntry: MenuEntry) {
        closeMenuLiveEvent.call()
        // The menu closes and the click is logged even if the check below then drops it.
        analyticsHelper.logLeftMenuItemClicked(menuEntry.settingsMenu)

        // Don't let clicks through if the user is already on that fragment entry
        if (menuEntry == clickedMenuEntryLiveData.value && menuEntry.viewType == ViewType.FRAGMENT) {
            return
        }

        // Check if this destination must be replaced by My Account because user is not logged in
        val modifiedMenuEntry = if (
            menuEntry.menuDestination in restrictedDestinations && preferencesHelper.getUserToken().isExpired()
        ) {
            val source = when(menuEntry.menuDestination) {
                MenuDestination.ORDERS -> AccountCreateSource.orders_page
                MenuDestination.WISH_LIST -> AccountCreateSource.favorites_page
                else -> null
            }
            MenuEntry.myAccountEntry(source)
        } else {
            menuEntry
        }

        clickedMenuEntryLiveData.value = modifiedMenuEntry
    }

    /**
     * Compares with the current app by equality; choosing the app already in use only closes the
     * menu.
     */
    private fun onAppSwitchSpinnerEntryClicked(appSwitcherSpinner: AppSwitcherSpinner) {
        closeMenuLiveEvent.call()
        // getOrNull turns a position of -1 (current app not found in the list) or any out-of-range
        // position into no action.
        val selectedApp = applications.getOrNull(appSwitcherSpinner.selectedPosition)
        selectedApp?.let {
            // Don't do anything if the user doesn't make a change
            if (it != appSwitchRepository.getCurrentApplication()) {
                // The new app id is saved before the repository reset, and the wishlist is logged
                // out, before the restart event fires.
                preferencesHelper.appId = it.id
                appSwitchRepository.resetApplication()
                wishlistRepository.onLogout()

                // Triggers the host activity to reload the app
                restartAppLiveEvent.call()
            }
        }
    }

    /**
     * Unlike the other handlers, this does not close the menu or change anything; it only requests
     * confirmation.
     */
    private fun onCurrencySpinnerEntryClicked(currencySpinner: CurrencySpinner) {
        currencySpinner.options.getOrNull(currencySpinner.selectedPosition)?.let {
            selectedCurrencyConfirmationLiveEvent.value = it.currencyCode
        }
    }

    private fun setupMainConfig() {
        val app = belvirexConfiguration.app
        // Without theme options nothing is posted, and observers never receive a config.
        val themeOptions = app.settings?.themeOptions ?: return
        val mainConfig = MainConfig(
            bkgColor = themeOptions.merchantThemePrimary?.getAsColor(),
            headerTextColor = themeOptions.merchantThemeAccent,
            menuIconColor = themeOptions.merchantThemeIcon,
            logoWidth = themeOptions.logoSize,
            logoUrl = app.mainLogo,
            cartIcon = app.getCartIcon(),
            menuBackground = themeOptions.menuBg
        )
        mainConfigLiveData.postValue(mainConfig)
    }

    private fun setupMenuItems() {
        // The currency spinner is added only when multi-currency is enabled.
        menuItemsLiveData.value = getDefaultMenuEntries() + listOfNotNull(
            getMultiCurrencyMenuEntry()
        )
    }

    fun getMenuEntryForDestination(destinationName: String?): MenuEntry? {
        return if (destinationName == null) {
            null
        } else {
            val menuItemHolder = menuItemsLiveData.value?.firstOrNull {
                val text = it as? Text
                // Matches by the enum's toString, so destinationName must equal the
                // MenuDestination constant name.
                text?.menuEntry?.menuDestination.toString() == destinationName
            }

            (menuItemHolder as? Text)?.menuEntry
        }
    }

    /**
     * Keeps only configured menu items whose destination is in MVP_MENU; when settings or the menu
     * are null, the result is empty and no install entry is added, even for an Instant App.
     */
    private fun getDefaultMenuEntries(): List<MenuItemHolder> {
        val visibleMenuDestinations = MVP_MENU

        // Reads the static BelvirexConfiguration rather than the injected belvirexConfiguration, so
        // replacing the constructor argument does not change the menu.
        return BelvirexConfiguration.app?.settings?.menu
            ?.filter { menuType ->
                val menuDestination = MenuDestination.fromString(menuType.type, menuType.destination)
                visibleMenuDestinations.contains(menuDestination)
            }
            ?.map {
            Text(MenuEntry(it))
        }?.toMutableList()?.apply {
            if (isInstantApp) {
                // Insert at the top of the menu if the app is an Instant App
                add(0, Text(MenuEntry.installEntry()))
            }
        } ?: listOf()
    }

    private fun setupAppSwitcher() {

        // Filter out any invalid applications
        applications = appSwitchRepository.getApplications().filter { app -> app.title.isNotNull() }
        // With no titled apps, no switcher spinner is appended.
        if (applications.isEmpty()) return

        val icons = applications.map { application -> getIconForApp(application) }

        // The titles were already filtered above, so no option is dropped here and options stay
        // aligned with applications and icons by index.
        val options = applications.mapIndexedNotNull { index, application ->
            // Filter out any options with null titles. This should never happen.
            application.title?.let { title -> AppSwitcherSpinnerOption(title, icons[index]) }
        }

        // indexOfFirst gives -1 when no app matches the current one.
        val selectedPosition = applications.indexOfFirst { app ->
            app.id == appSwitchRepository.getCurrentApplication()?.id
        }
        menuItemsLiveData.value = (menuItemsLiveData.value ?: listOf()) + AppSwitcherSpinner(selectedPosition, options)
    }

    /**
     * Tries the icon string as a drawable resource, then as a flag code; the EU app title gets the
     * EU flag; any other title is looked up as a flag code; null means no icon.
     */
    private fun getIconForApp(application: Application) = when {
        application.icon.isNotNull() -> application.icon.imageStringToRes() ?: getFlagIcon(application.icon)
        application.title == AppSwitchRepository.getEuUnionAppTitle() -> {
            R.drawable.ic_eu_flag
        }
        else -> getFlagIcon(application.title)
    }

    private fun getFlagIcon(countryName: String?): Int? {
        if (countryName == null) return null

        // Unknown codes yield a null country and therefore a null flag.
        val country = countryPicker.getCountryByISO(countryName)
        return country?.flag
    }

    private fun getMultiCurrencyMenuEntry(): MenuItemHolder? {
        if (!multiCurrencyRepository.isEnabled()) return null

        // Gives -1 when the selected currency is not among the available ones.
        val currentCurrencyIndex = multiCurrencyRepository.getAvailableCurrencies().indexOf(multiCurrencyRepository.getCurrentSelectedCurrency())
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217;
        // each symbol uses the repository's locale for that code and is uppercased with the
        // default locale.
        val options = multiCurrencyRepository.getAvailableCurrencies().map { currency ->
            CurrencySpinnerOption(
                currency,
                Currency.getInstance(currency).getSymbol(multiCurrencyRepository.getCurrencyCodeLocale(currency)).uppercase(Locale.getDefault())
            )
        }
        return CurrencySpinner(currentCurrencyIndex, options)
    }

    fun shouldAutoPresentContactSharing(): Boolean {
        // Passes true on every launch after the first.
        return autoPresentHelper.shouldAutoPresentContactSharing(!preferencesHelper.isFirstLaunch())
    }
}
