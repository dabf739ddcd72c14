package co.belvirex.app.utils

import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.MultiBlock
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import co.belvirex.app.utils.enums.CustomFontType
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.datamodel.models.commerce.BelvirexShop

/**
 * The loaded configuration: [app] (filled at start by AppStartupRepository.queryApplication) and
 * [shop]. Until then both are empty records and every value below is its default.
 */
object BelvirexConfiguration : BelvirexConfigurationInterface {

    override var app: App = App()
    override var shop: BelvirexShop = BelvirexShop()
    /**
     * getMultiBlockBlocks prefers entries here, keyed by tab name, over the tabs' configured
     * blocks.
     */
    override var processedMultiBlocks: HashMap<String, List<SettingsBlock>> = hashMapOf()

    override val settings: Settings? get() = app.settings
    /**
     * With no settings there are no tabs, so getMultiBlockBlocks returns an empty list.
     */
    override val multiBlocks: List<MultiBlock> get() = settings?.multiBlocks.orEmpty()
    override val themeOptions: ThemeOptions get() = settings?.themeOptions ?: ThemeOptions()

    /**
     * The banner shows whenever the promo engine integration is enabled.
     */
    override val isPromoBannerEnabled: Boolean
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.PROMO_ENGINE) != null

    /**
     * Account creation stays on unless the theme options turn it off.
     */
    override val isAccountCreationEnabled: Boolean get() = themeOptions.isAccountCreationEnabled ?: true

    /**
     * The processed blocks of the named tab if any, else its configured blocks (the first tab's
     * when the name matches none); empty without tabs.
     */
    override fun getMultiBlockBlocks(multiBlockName: String?): List<SettingsBlock> =
        processedMultiBlocks[multiBlockName] ?: (multiBlocks.firstOrNull { it.name == multiBlockName } ?: multiBlocks.firstOrNull())?.blocks.orEmpty()

    /**
     * DEFAULT is used when settings are missing or the theme names no font.
     */
    override val fontTheme: CustomFontType get() = themeOptions.fontTheme ?: CustomFontType.DEFAULT
    override val merchantThemePrimary: String? get() = themeOptions.merchantThemePrimary
    override val merchantThemeAccent: String? get() = themeOptions.merchantThemeAccent
    override val merchantThemeIcon: String? get() = themeOptions.merchantThemeIcon
    override val menuIcon: String? get() = app.menuIcon
    override val cartIcon: String? get() = app.cartIcon
    /**
     * Unlike the flags above, this reads the theme value with no fallback.
     */
    override val isVendorEnabled: Boolean get() = themeOptions.isVendorEnabled
}
