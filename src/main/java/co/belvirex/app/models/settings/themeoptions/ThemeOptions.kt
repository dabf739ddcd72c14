/*
 * Holds the theme and feature switches that Gson reads from the app's configuration JSON. Nearly
 * every field is nullable, so a key missing from the JSON leaves null and each caller picks its
 * own default; isVendorEnabled is the one non-null field and falls back to false. Two switches are
 * private, stored under the JSON keys areDiscountsEnabled and isNotesFieldEnabled, and are read
 * only through the functions of those names, which treat a missing value as on.
 * CustomWebviewParams groups, per URL, the query parameters to add to web pages.
 */
package co.belvirex.app.models.settings.themeoptions

import co.belvirex.app.models.settings.AutoSelectVariantConfig
import co.belvirex.app.models.settings.FreeGiftDiscount
import co.belvirex.app.utils.enums.CustomFontType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Look and feature switches of the app. JSON keys are the property names.
 */
class ThemeOptions(
    @SerializedName("merchantThemePrimary") @Expose val merchantThemePrimary: String? = null,
    @SerializedName("merchantThemeAccent") @Expose val merchantThemeAccent: String? = null,
    @SerializedName("merchantThemeIcon") @Expose val merchantThemeIcon: String? = null,
    @SerializedName("menuBg") @Expose val menuBg: String? = null,
    @SerializedName("logoSize") @Expose val logoSize: Int? = null,
    @SerializedName("fontTheme") @Expose val fontTheme: CustomFontType? = null,
    @SerializedName("applications") @Expose val applications: List<Application>? = null,
    @SerializedName("customWebviewParams") @Expose val customWebviewParams: List<CustomWebviewParams>? = null,
    @SerializedName("displaySoldOutProducts") @Expose val displaySoldOutProducts: Boolean? = null,
    @SerializedName("enableMultiCurrency") @Expose val enableMultiCurrency: Boolean? = null,
    @SerializedName("freeGiftDiscount") @Expose val freeGiftDiscount: FreeGiftDiscount? = null,
    @SerializedName("notifyWhenAvailable") @Expose val notifyWhenAvailable: Boolean? = null,
    @SerializedName("pdpShowInstallmentPayWhenDefaultCurrencySelected") @Expose
    val pdpShowInstallmentPayWhenDefaultCurrencySelected: Boolean? = null,
    @SerializedName("signInRequired") @Expose val signInRequired: Boolean? = null,
    @SerializedName("isAccountCreationEnabled") @Expose val isAccountCreationEnabled: Boolean? = null,
    @SerializedName("fullWebCheckout") @Expose val fullWebCheckout: Boolean? = null,
    @SerializedName("isShopPayEnabledPDP") @Expose val isShopPayEnabledPDP: Boolean? = null,
    @SerializedName("isShopPayEnabledCart") @Expose val isShopPayEnabledCart: Boolean? = null,
    @SerializedName("giftCardsEnabled") @Expose val giftCardsEnabled: Boolean? = null,
    @SerializedName("giftCardMessage") @Expose val giftCardMessage: String? = null,
    @SerializedName("giftCardBackground") @Expose val giftCardBackground: String? = null,
    @SerializedName("areDiscountsEnabled") @Expose private val discountsEnabled: Boolean? = null,
    @SerializedName("discountMessage") @Expose val discountMessage: String? = null,
    @SerializedName("discountBackground") @Expose val discountBackground: String? = null,
    @SerializedName("favoriteMessage") @Expose val favoriteMessage: String? = null,
    @SerializedName("favoritesBackground") @Expose val favoritesBackground: String? = null,
    @SerializedName("forgotPasswordMessage") @Expose val forgotPasswordMessage: String? = null,
    @SerializedName("forgotPasswordBackground") @Expose val forgotPasswordBackground: String? = null,
    @SerializedName("floatingCart") @Expose val floatingCart: Boolean? = null,
    @SerializedName("hiddenProductOptions") @Expose val hiddenProductOptions: List<String>? = null,
    @SerializedName("hideCheckoutLoyaltyIcon") @Expose val hideCheckoutLoyaltyIcon: Boolean? = null,
    @SerializedName("isAddFavoritedFromCartEnabled") @Expose val isAddFavoritedFromCartEnabled: Boolean? = null,
    @SerializedName("isFavoriteSwipeInCartEnable") @Expose val isFavoriteSwipeInCartEnable: Boolean? = null,
    @SerializedName("isCheckoutAlertEnabled") @Expose val isCheckoutAlertEnabled: Boolean? = null,
    @SerializedName("isNotesFieldEnabled") @Expose private val notesFieldEnabled: Boolean? = null,
    @SerializedName("isPhoneNumberRequired") @Expose val isPhoneNumberRequired: Boolean? = null,
    @SerializedName("isQuickAddProductEnabled") @Expose val isQuickAddProductEnabled: Boolean? = null,
    @SerializedName("squareImages") @Expose val squareImages: Boolean? = null,
    @SerializedName("isVendorEnabled") @Expose val isVendorEnabled: Boolean = false,
    @SerializedName("autoSelectVariantConfig") @Expose val autoSelectVariantConfig: AutoSelectVariantConfig? = null,
    @SerializedName("giftEngine") @Expose val giftEngine: GiftEngineFields? = null
) {
    // A missing or null areDiscountsEnabled key counts as enabled, and only an explicit false
    // turns discounts off. For example, {} gives true, {"areDiscountsEnabled": true} gives true,
    // and {"areDiscountsEnabled": false} gives false.
    fun areDiscountsEnabled(): Boolean = discountsEnabled ?: true

    // The same rule for the order notes field: the JSON key isNotesFieldEnabled, and on unless the
    // configuration sets it to false.
    fun isNotesFieldEnabled(): Boolean = notesFieldEnabled ?: true

    /**
     * Query parameters added to web pages of the host of [url]; a param's type names its value
     * ("CUSTOMER_ID").
     */
    class CustomWebviewParams(
        @SerializedName("url") @Expose val url: String? = null,
        @SerializedName("params") @Expose val params: List<Param>? = null
    ) {
        /**
         * One query parameter: key is the parameter's name in the query string, and type picks
         * which value is filled in. Either may be null when the configuration leaves it out, so a
         * reader has to cope with a missing key or type.
         */
        class Param(
            @SerializedName("key") @Expose val key: String? = null,
            @SerializedName("type") @Expose val type: String? = null
        )
    }
}
