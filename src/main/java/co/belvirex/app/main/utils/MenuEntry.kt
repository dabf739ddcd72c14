/*
 * Wraps a settings menu item as a navigation entry and decides how it is shown. The destination is
 * resolved once at construction, while the view type is worked out from the type string and that
 * destination on each read. Factory methods build the account and install entries that do not come
 * from settings.
 */
package co.belvirex.app.main.utils

import co.belvirex.app.R
import co.belvirex.app.main.utils.enums.ViewType
import co.belvirex.app.models.settings.SettingsMenu
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.MenuDestination
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import com.belvirex.tracker.events.AccountCreateSource
import java.util.Locale

data class MenuEntry(val settingsMenu: SettingsMenu,
                     val accountCreatedSource: AccountCreateSource? = null) {

    /**
     * This is set at construction and, being declared outside the constructor, takes no part in
     * the data class's equals or hashCode.
     */
    val menuDestination: MenuDestination = MenuDestination.fromString(settingsMenu.type, settingsMenu.destination)

    /**
     * For example, type "collection" gives COLLECTION whatever the destination, type "view" with
     * the wish-list destination gives WISH_LIST, and any unlisted type string gives WEBVIEW.
     */
    val viewType: ViewType
        get() = when (settingsMenu.type) {
            COLLECTION -> ViewType.COLLECTION
            VIEW -> when (menuDestination) {
                MenuDestination.KUSTOMER -> ViewType.KUSTOMER
                MenuDestination.CONTACT_SHARING -> ViewType.REFERRAL
                MenuDestination.WISH_LIST -> ViewType.WISH_LIST
                else -> ViewType.FRAGMENT
            }
            INSTALL -> ViewType.INSTALL
            else -> ViewType.WEBVIEW
        }

    companion object {
        const val COLLECTION = "collection"
        const val VIEW = "view"
        const val INSTALL = "install"

        fun myAccountEntry(accountCreatedSource: AccountCreateSource?) = MenuEntry(
                settingsMenu = SettingsMenu().apply {
                    type = VIEW
                    destination = MenuDestination.MY_ACCOUNT.asString
                },
                accountCreatedSource = accountCreatedSource
        )

        /**
         * Callers may pass another ResourceRepositoryInterface in place of the default
         * ResourceRepository for the title lookup.
         */
        fun installEntry(resourceRepository: ResourceRepositoryInterface = ResourceRepository) = MenuEntry(
                settingsMenu = SettingsMenu().apply {
                    title = installTitle(resourceRepository)
                    image = "ic_get_app"
                    type = INSTALL
                    destination = MenuDestination.INSTALL.asString
                }
        )

        private fun installTitle(resourceRepository: ResourceRepositoryInterface): String {
            val installString = resourceRepository.getString(R.string.main_install)
            // The title is upper-cased with the default locale only when the settings flag is
            // true, and a null app or null settings counts as false.
            return if (BelvirexConfiguration.app?.settings?.isMenuUpperCase == true) installString.uppercase(Locale.getDefault()) else installString
        }
    }
}
