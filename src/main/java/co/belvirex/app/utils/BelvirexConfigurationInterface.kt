/*
 * Declares the app-wide configuration contract: the loaded app and shop, settings and multiblocks,
 * a mutable map of processed block lists, feature flags, and theme values such as font, colors and
 * icons.
 */
package co.belvirex.app.utils

import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.MultiBlock
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import co.belvirex.app.utils.enums.CustomFontType
import co.belvirex.datamodel.models.commerce.BelvirexShop

interface BelvirexConfigurationInterface {
    var app: App
    var shop: BelvirexShop
    /**
     * Declared as a var with a mutable map type, so users of the interface can replace the whole
     * map or change its entries.
     */
    var processedMultiBlocks: HashMap<String, List<SettingsBlock>>
    val settings: Settings?
    val multiBlocks: List<MultiBlock>
    val isPromoBannerEnabled: Boolean

    val isAccountCreationEnabled: Boolean

    /**
     * Gets the blocks of a MultiBlock.
     * @param multiBlockName is the name of the multiblock to be searched.
     * */
    fun getMultiBlockBlocks(multiBlockName: String? = null): List<SettingsBlock>

    val fontTheme: CustomFontType
    val themeOptions: ThemeOptions
    val merchantThemePrimary: String?
    val merchantThemeAccent: String?
    val merchantThemeIcon: String?
    val menuIcon: String?
    val cartIcon: String?

    val isVendorEnabled: Boolean
}
